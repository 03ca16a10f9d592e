package com.priratix.csda_as.find.mvp.topic.mvp.contract;

/**
 * Views of the topic screens; each gets the reply's resultMessage as text.
 */
public interface TopicContract {
    interface TopicView {
        void showTopics(String result);

        void showMoreTopics(String result);
    }

    interface TopicDetailView {
        void showTopicDetail(String result);

        void showDynamics(String result);

        void showCollectSuccess(String result);
    }
}
