/*
 * Names the video_history columns and builds the statement that creates the table. CsdaDataHelper
 * builds its queries from the VideoHistoryTable constants, so renaming a constant changes the
 * schema and the queries together.
 */
package com.priratix.csda_as.data;

import android.provider.BaseColumns;

/**
 * 数据库表字段
 */

public class TabColumns {

    /**
     * "if not exists" makes a repeat call harmless. module and current default to 0, so rows
     * inserted without a module still match getHistory's module=0 filter.
     */
    public static String createVideoHistoryTable() {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("create table if not exists ").append(VideoHistoryTable.TABLENAME);
        sBuffer.append("( _id integer primary key autoincrement,")
                .append(VideoHistoryTable.DATE).append(" integer,")
                .append(VideoHistoryTable.TITLE).append(" text,")
                .append(VideoHistoryTable.COVER).append(" text,")
                .append(VideoHistoryTable.MOUDLE).append(" integer default '0',")
                .append(VideoHistoryTable.INFOID).append(" integer,")
                .append(VideoHistoryTable.VIDEOID).append(" text,")
                .append(VideoHistoryTable.CURRENT).append(" integer default '0',")
                .append(VideoHistoryTable.UID).append(" integer,")
                .append(VideoHistoryTable.TOTAL).append(" text)");
        return sBuffer.toString();
    }

    /**
     * 视频浏览历史表
     */
    public class VideoHistoryTable implements BaseColumns {
        public static final String TABLENAME = "video_history";
        /**
         * getHistory orders by the literal "date desc", so this name must stay "date".
         */
        public static final String DATE = "date";//记录时间
        public static final String TITLE = "title";//标题
        public static final String COVER = "cover";//截图
        public static final String MOUDLE = "module";//模块
        /**
         * A separate column from the autoincrement "_id" key.
         */
        public static final String INFOID = "id";//信息id
        public static final String VIDEOID = "videoId";//视频id
        public static final String CURRENT = "current";//播放的时间
        public static final String UID = "uid";//用戶id
        public static final String TOTAL = "total";//视频总时长

    }
}
