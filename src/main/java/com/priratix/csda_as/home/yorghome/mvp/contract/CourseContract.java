package com.priratix.csda_as.home.yorghome.mvp.contract;

import android.content.Context;

/**
 * The course home (the org home tab and the course overview) and what loads it. The two views
 * take the replies under their own names, so each reply method does nothing unless overridden.
 */
public interface CourseContract {

    interface CourseView {
        /** Org notices ({result:[...]}). */
        default void onAdsLoaded(String result) {
        }

        default void showAds(String result) {
        }

        /** The learning sum. */
        default void onCourseResultLoaded(String result) {
        }

        default void showCourseResult(String result) {
        }

        /** The count of unread OA messages. */
        default void onTextLoaded(String result) {
        }

        /** The banners of the carousel. */
        default void onWeekListLoaded(String result) {
        }

        /** A week of the schedule. */
        default void onCourseDetailLoaded(String result) {
        }

        default void onMicroVideosLoaded(String result) {
        }

        default void onCircleTopLoaded(String result) {
        }

        default void onCircleListLoaded(String result) {
        }

        default void onRefreshFailed(String message) {
        }

        default void onRequestStart(String errorMsg) {
        }

        default void onRequestFinish(String errorMsg) {
        }

        default void onEmptyResult(String errorMsg) {
        }

        default void onSaveSuccess(String errorMsg) {
        }

        default void onDeleteSuccess(String errorMsg) {
        }

        default void onRequestError(String errorMsg) {
        }

        default void showToast(String message) {
        }
    }

    interface CoursePresenter {
        void loadOrgInfo(Context context, String orgId);

        void loadAds(Context context);

        void loadHomeData(Context context);

        void refreshUserData(Context context);

        void loadCourseDetail(Context context, String param);

        void loadOrgCourses(Context context, String orgId);

        void loadMicroClasses(Context context, String json);

        void loadCircleTop(Context context, String json, int type);

        void loadCircleList(Context context, String json, int type);
    }
}
