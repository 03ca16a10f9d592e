/*
 * Checks the video_history table that CsdaDataBase creates. A row inserted with only a title and
 * an id reads back with current and module at 0. Calling onUpgrade from version 6 to 7 on the same
 * open database then leaves the table with no rows.
 */
package com.priratix.csda_as.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CsdaDataBaseTest {

    @Test
    public void historyTableKeepsRowsAndDefaultsAndIsEmptiedOnUpgrade() {
        SQLiteDatabase db = new CsdaDataBase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(TabColumns.VideoHistoryTable.TITLE, "lesson");
        row.put(TabColumns.VideoHistoryTable.INFOID, 7);
        db.insert(TabColumns.VideoHistoryTable.TABLENAME, null, row);
        // Columns are read by their position in this select, so index 0 is title, 1 is id, 2 is
        // current and 3 is module; the row never set current or module, so their zeros are what
        // the table holds for those unset columns.
        Cursor c = db.rawQuery("select title, id, current, module from video_history", null);
        c.moveToFirst();
        assertEquals("lesson", c.getString(0));
        assertEquals(7, c.getInt(1));
        assertEquals(0, c.getInt(2));
        assertEquals(0, c.getInt(3));
        c.close();
        // A second helper instance is used only to call onUpgrade on the handle that is already
        // open, so the count afterwards reads the same database the row went into.
        new CsdaDataBase(RuntimeEnvironment.getApplication()).onUpgrade(db, 6, 7);
        c = db.rawQuery("select count(*) from video_history", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
    }
}
