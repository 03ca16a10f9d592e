/*
 * Holds one page of albums: the overall total plus the albums of this page. The fields have
 * getters only and are filled by name through reflection. ResultBean is Serializable, so one album
 * can be handed on in an extra, but the page wrapper is not.
 */
package com.priratix.csda_as.music.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of albums (queryRecordList): the total and the albums of the page.
 */
public class AlbumList_Model {
    private int totalCount;
    /**
     * Null rather than empty when the reply has no result key.
     */
    private ArrayList<ResultBean> result;

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    /** One album: DJ or MIX, with its cover and counts. */
    public static class ResultBean implements Serializable {
        private String id;
        private String recordName;
        private String authorName;
        private String viewRecordCover;
        /**
         * Kept as ints here, while AlbumDetailModel keeps the same counts as Strings.
         */
        private int playCount;
        private int praiseCount;
        private String recordType;

        public String getId() {
            return id;
        }

        public String getRecordName() {
            return recordName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getViewRecordCover() {
            return viewRecordCover;
        }

        public int getPlayCount() {
            return playCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getRecordType() {
            return recordType;
        }
    }
}
