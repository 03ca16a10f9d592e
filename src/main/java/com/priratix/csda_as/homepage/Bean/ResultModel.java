/*
 * Holds one pick entry as its JSON fills it: the type string, the picked object's id and name, and
 * one nested object per kind, of which the caller reads the one that objType names. Fields absent
 * from the JSON stay null, and counts stay 0.
 */
package com.priratix.csda_as.homepage.Bean;

/**
 * An entry of today's picks. objType ("MASTER", "ORG", "RECORD", "VEDIO") tells which of userVo,
 * org, musicRecord and vedioInfoVo it carries.
 */
public class ResultModel {
    /**
     * The value to switch on before reading any of the four nested objects.
     */
    private String objType;
    private String objId;
    private String objName;
    /**
     * Read for the MASTER type.
     */
    private UserVoBean userVo;
    private Org org;
    private MusicRecord musicRecord;
    private VedioInfoVo vedioInfoVo;

    public String getObjType() {
        return objType;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public UserVoBean getUserVo() {
        return userVo;
    }

    public Org getOrg() {
        return org;
    }

    public MusicRecord getMusicRecord() {
        return musicRecord;
    }

    public VedioInfoVo getVedioInfoVo() {
        return vedioInfoVo;
    }

    /**
     * Read for the ORG type: an organisation with its cover and a view count.
     */
    public static class Org {
        private String id;
        private String orgName;
        private String thumbnail;
        private int viewCount;

        public String getId() {
            return id;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getViewCount() {
            return viewCount;
        }
    }

    /**
     * Read for the RECORD type: a record with its cover image and a play count.
     */
    public static class MusicRecord {
        private String id;
        private String recordName;
        private String viewRecordCover;
        private int playCount;

        public String getId() {
            return id;
        }

        public String getRecordName() {
            return recordName;
        }

        public String getViewRecordCover() {
            return viewRecordCover;
        }

        public int getPlayCount() {
            return playCount;
        }
    }

    /**
     * Read for the VEDIO type: a video with its first thumbnail and a play count.
     */
    public static class VedioInfoVo {
        private String id;
        private String vedioName;
        private String thumbnail1;
        private int playCount;

        public String getId() {
            return id;
        }

        public String getVedioName() {
            return vedioName;
        }

        public String getThumbnail1() {
            return thumbnail1;
        }

        public int getPlayCount() {
            return playCount;
        }
    }
}
