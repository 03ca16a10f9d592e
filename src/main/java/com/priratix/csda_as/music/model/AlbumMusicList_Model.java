/*
 * Holds one page of songs. Unlike the album list it has no total, so paging cannot read the
 * overall count from here. Each MusicBean carries its own id, name, URL and author, and may hold a
 * MusicRecordBean with the album's author and cover.
 */
package com.priratix.csda_as.music.model;

import java.util.List;

/**
 * One page of songs (querySongList), each with the album it belongs to.
 */
public class AlbumMusicList_Model {
    private List<MusicBean> result;

    public List<MusicBean> getResult() {
        return result;
    }

    public static class MusicBean {
        private String id;
        private String soneName;
        private String soneUrl;
        private String authorName;
        /**
         * Null when a song entry carries no musicRecord, so reading the cover through it needs a
         * check.
         */
        private MusicRecordBean musicRecord;

        public String getId() {
            return id;
        }

        public String getSoneName() {
            return soneName;
        }

        public String getSoneUrl() {
            return soneUrl;
        }

        public String getAuthorName() {
            return authorName;
        }

        public MusicRecordBean getMusicRecord() {
            return musicRecord;
        }
    }

    public static class MusicRecordBean {
        /**
         * The album's author, separate from MusicBean's own authorName; the two need not match.
         */
        private String authorName;
        private String viewRecordCover;

        public String getAuthorName() {
            return authorName;
        }

        public String getViewRecordCover() {
            return viewRecordCover;
        }
    }
}
