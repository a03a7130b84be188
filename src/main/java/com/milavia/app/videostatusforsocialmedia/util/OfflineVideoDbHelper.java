/*
 * Creates and upgrades the SQLite database behind offline viewing, with three tables: video,
 * favourite and category, each keyed by an integer _id.
 */
package com.milavia.app.videostatusforsocialmedia.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OfflineVideoDbHelper extends SQLiteOpenHelper {
    public OfflineVideoDbHelper(Context context) {
        // Version 1; raising this number makes SQLiteOpenHelper call onUpgrade on devices that
        // already have the file.
        super(context, "offline_video.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE video(_id INTEGER PRIMARY KEY, videoId TEXT, url TEXT, title TEXT, is_new TEXT, publishedAt TEXT, channelTitle TEXT)");
        db.execSQL("CREATE TABLE favourite(_id INTEGER PRIMARY KEY, id TEXT, url TEXT, title TEXT, channelTitle TEXT, publishedAt TEXT, is_fav TEXT)");
        db.execSQL("CREATE TABLE category(_id INTEGER PRIMARY KEY, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrades drop all three tables and rebuild them empty, so every stored row is lost.
        db.execSQL("DROP TABLE IF EXISTS video");
        db.execSQL("DROP TABLE IF EXISTS favourite");
        db.execSQL("DROP TABLE IF EXISTS category");
        onCreate(db);
    }
}
