/*
 * Opens the local SQLite database "csda", at schema version 6 by default, and creates the
 * video_history table from TabColumns the first time the database is built.
 */
package com.priratix.csda_as.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class CsdaDataBase @JvmOverloads constructor(context: Context, name: String="csda",
                   factory: SQLiteDatabase.CursorFactory?=null,
                   version: Int =6) : SQLiteOpenHelper
(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(TabColumns.createVideoHistoryTable())
    }

    // Any version increase drops video_history and rebuilds it empty, so stored play history does
    // not survive an upgrade.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("drop table if exists video_history")
        onCreate(db)
    }

    // 降级时保留现有表
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
