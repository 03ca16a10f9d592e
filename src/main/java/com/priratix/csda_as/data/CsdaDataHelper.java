/*
 * Stores and reads each user's video watch progress in the video_history table through one shared
 * instance obtained from getHelper. saveHistory updates the row for a user, video id and info id,
 * inserts one when none matches, and stamps it with the save time. getHistory pages through a
 * user's module-0 rows, newest first. getPlayPercent turns a row's stored position and its "mm:ss"
 * or "hh:mm:ss" total into a percentage string. Each call opens its handle from the one
 * CsdaDataBase, and failures are printed and swallowed.
 */
package com.priratix.csda_as.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priratix.csda_as.CsdaApplication;
import com.priratix.csda_as.model.VideoHistoryModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 本地数据库操作类
 */

public class CsdaDataHelper {

    /**
     * Volatile, so the double-checked lock in getHelper hands other threads a fully built
     * instance.
     */
    private static volatile CsdaDataHelper helper;
    private SQLiteDatabase sqlHelper;
    /**
     * Multiplies a ratio by 100 and prints it with two decimals and a percent sign; because the
     * integer digit is "#", a ratio of 0.005 prints as ".50%".
     */
    private DecimalFormat dFormat = new DecimalFormat("#.00%");
    /**
     * Created together with the singleton, so CsdaApplication must already have a context before
     * the first getHelper call.
     */
    private CsdaDataBase database = new CsdaDataBase(CsdaApplication.getContext());

    CsdaDataHelper() {
    }

    public static CsdaDataHelper getHelper() {
        // The unlocked check skips locking once the instance exists; the second check, under the
        // lock, stops two racing threads from each creating one.
        if (helper == null) {
            synchronized (CsdaDataHelper.class) {
                if (helper == null) {
                    helper = new CsdaDataHelper();
                }
            }
        }
        return helper;
    }

    public ArrayList<VideoHistoryModel> getHistory(int uid, int start, int length) {
        ArrayList<VideoHistoryModel> datas = new ArrayList<>();
        sqlHelper = database.getReadableDatabase();

        if (sqlHelper.isOpen()) {
            Cursor cursor = null;
            try {
                String selectSql = TabColumns.VideoHistoryTable.UID + "=? and " + TabColumns.VideoHistoryTable.MOUDLE + "=0";
                String[] param = new String[]{String.valueOf(uid)};
                // The limit string is "offset,count", so start 20 and length 10 return the 21st to
                // 30th most recent rows by date.
                cursor = sqlHelper.query(TabColumns.VideoHistoryTable.TABLENAME, null, selectSql, param, "", "", "date desc", start + "," + length);
                // No rows, a closed handle or an exception all yield an empty list rather than
                // null; uid is not copied into the models.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        VideoHistoryModel model = new VideoHistoryModel();
                        model.setCover(cursor.getString(cursor.getColumnIndex(TabColumns.VideoHistoryTable.COVER)));
                        model.setCurrent(cursor.getLong(cursor.getColumnIndex(TabColumns.VideoHistoryTable.CURRENT)));
                        model.setVideoId(cursor.getString(cursor.getColumnIndex(TabColumns.VideoHistoryTable.VIDEOID)));
                        model.setTitle(cursor.getString(cursor.getColumnIndex(TabColumns.VideoHistoryTable.TITLE)));
                        model.setTotal(cursor.getString(cursor.getColumnIndex(TabColumns.VideoHistoryTable.TOTAL)));
                        model.setModule(cursor.getString(cursor.getColumnIndex(TabColumns.VideoHistoryTable.MOUDLE)));
                        model.setId(cursor.getString(cursor.getColumnIndex(TabColumns.VideoHistoryTable.INFOID)));
                        datas.add(model);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return datas;
    }

    /**
     * Saving the same uid, video id and info id again overwrites the position, total and title and
     * refreshes the date, which moves the entry to the top of getHistory.
     */
    public void saveHistory(VideoHistoryModel mode) {
        try {
            sqlHelper = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TabColumns.VideoHistoryTable.UID, mode.getUid());
            values.put(TabColumns.VideoHistoryTable.COVER, mode.getCover());
            values.put(TabColumns.VideoHistoryTable.CURRENT, mode.getCurrent());
            values.put(TabColumns.VideoHistoryTable.TITLE, mode.getTitle());
            values.put(TabColumns.VideoHistoryTable.TOTAL, mode.getTotal());
            values.put(TabColumns.VideoHistoryTable.VIDEOID, mode.getVideoId());
            values.put(TabColumns.VideoHistoryTable.DATE, System.currentTimeMillis());
            values.put(TabColumns.VideoHistoryTable.MOUDLE, mode.getModule());
            values.put(TabColumns.VideoHistoryTable.INFOID, mode.getId());
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append(TabColumns.VideoHistoryTable.UID).append("=? and ");
            sBuffer.append(TabColumns.VideoHistoryTable.VIDEOID).append("=? and ");
            sBuffer.append(TabColumns.VideoHistoryTable.INFOID).append("=?");
            // getUid() is converted with toString, so a null uid throws and the catch below drops
            // the save.
            int count = sqlHelper.update(TabColumns.VideoHistoryTable.TABLENAME, values,
                    sBuffer.toString(), new String[]{mode.getUid().toString(), mode.getVideoId(), mode.getId()});// 然后修改

            // Zero updated rows means the triple is new, so the same values are inserted as a
            // fresh row.
            if (count < 1) {
                sqlHelper.insert(TabColumns.VideoHistoryTable.TABLENAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频播放进度查询
     */
    public synchronized String getPlayPercent(String id, String type) {
        // type "0" matches on the info id and "1" on the video id; no uid condition is applied, so
        // the first match from any user is read.
        Cursor c = null;
        try {
            sqlHelper = database.getWritableDatabase();
            StringBuilder sBuilder = new StringBuilder();
            switch (type) {
                case "0"://历史信息
                    sBuilder.append(TabColumns.VideoHistoryTable.INFOID).append("=? ");
                    break;
                case "1"://视频信息
                    sBuilder.append(TabColumns.VideoHistoryTable.VIDEOID).append("=? ");
                    break;
            }
            c = sqlHelper.query(TabColumns.VideoHistoryTable.TABLENAME, null, sBuilder.toString(), new String[]{id}, "", "", "");
            if (c != null && c.getCount() > 0) {//找到数据
                if (c.moveToFirst()) {
                    double cu = c.getDouble(c.getColumnIndex(TabColumns.VideoHistoryTable.CURRENT));
                    String total = c.getString(c.getColumnIndex(TabColumns.VideoHistoryTable.TOTAL));
                    // A total that fails to parse throws inside getPercent and ends in the catch
                    // below, so the method returns "".
                    return getPercent(total, cu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return "";
    }

    //计算进度百分比
    private String getPercent(String total, double cu) {
        // Two parts are read as minutes and seconds, three as hours, minutes and seconds;
        // "1:02:03" gives (3600 + 120 + 3) * 1000 = 3723000 ms, and any other part count leaves
        // result at 0.
        String[] myTime = total.split("[:]");
        double result = 0;
        switch (myTime.length) {
            case 2://分秒
                result = (Integer.parseInt(myTime[0]) * 60 + Integer.parseInt(myTime[1])) * 1000;
                break;
            case 3://时分秒
                result = (Integer.parseInt(myTime[0]) * 3600 + Integer.parseInt(myTime[1]) * 60 + Integer.parseInt(myTime[2])) * 1000;
                break;
        }
        // Returns "" for a zero or unrecognised total instead of dividing by zero.
        if (result == 0) return "";
        // Treats current as milliseconds: current 1861500 against "1:02:03" gives 0.5, printed as
        // "50.00%".
        return dFormat.format(cu / result);
    }
}
