/*
 * Creates, at version 1, the SQLite database that keeps one row per cached video download. The
 * table is named by DownloadDatabase and its columns by LocalVideoItem's keys.
 */
package com.example.zonghenggongkao.Utils.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of cached course videos: one row per download task in table livemanger. */
public class DownloadDbOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "download_video.db";
    private static final int DATABASE_VERSION = 1;

    public DownloadDbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps the statement harmless when the table already exists. The INTEGER
        // PRIMARY KEY id column aliases SQLite's rowid, so an insert without an id gets one
        // assigned.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DownloadDatabase.TABLE_NAME + " ("
                + LocalVideoItem.ID_KEY + " INTEGER PRIMARY KEY, "
                + LocalVideoItem.NAME_KEY + " TEXT, "
                + LocalVideoItem.URL_KEY + " TEXT, "
                + LocalVideoItem.PATH_KEY + " TEXT, "
                + LocalVideoItem.LESSON_ID_KEY + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
