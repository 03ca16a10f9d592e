package com.priratix.csda_as.find.mvp.presenter;

/**
 * Views of the find tab's pages; each gets the reply's resultMessage as text.
 */
public interface FindContract {
    interface ChoiceView {
        void showChoiceList(String json);

        void showQueryResult(String json);

        void showError(String error);
    }

    interface DanceCircleView {
        void showTopics(String json);

        void appendCircles(String json);

        void showCircleResult(String json);

        void showError(String error);
    }
}
