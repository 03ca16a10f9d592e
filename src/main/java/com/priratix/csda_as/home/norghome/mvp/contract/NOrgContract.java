package com.priratix.csda_as.home.norghome.mvp.contract;

/**
 * The home tab without an organisation and the replies it shows.
 */
public interface NOrgContract {

    interface NOrgView {
        /** "0": the user's organisation state is known (an orgId is waiting for review). */
        void showJoinOrgStatus(String joinOrgStatus);

        void showAroundOrgs(String json);

        /** The banners of the carousel. */
        void showRecommendOrgs(String json);

        /** The teaching videos. */
        void showRefreshedOrgs(String json);

        void showRefreshError(String msg);
    }
}
