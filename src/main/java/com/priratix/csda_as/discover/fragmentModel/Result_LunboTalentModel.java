/*
 * Holds the carousel's interview entries, each with an id, a title and two thumbnail fields.
 */
package com.priratix.csda_as.discover.fragmentModel;

import java.util.ArrayList;

/**
 * The talent interviews of the carousel ({"result":[...]}).
 */
public class Result_LunboTalentModel {
    private ArrayList<ResultBean> result;

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    /**
     * getResult returns the stored list itself. It is null until filled, so check it before
     * looping.
     */
    public static class ResultBean {
        private String id;
        private String title;
        private String thumbnail;
        private String viewThumbnail;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getViewThumbnail() {
            return viewThumbnail;
        }
    }
}
