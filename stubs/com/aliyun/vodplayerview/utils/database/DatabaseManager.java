/*
 * Rows match on vid and course id (null is read as empty text) plus the quality index. So insert
 * replaces a matching row in one transaction, and update or delete touch every row with that key.
 * createDataBase must run before any other call, since the others use the helper it builds.
 * Columns are read back by position in COLUMNS order.
 */
package com.aliyun.vodplayerview.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun player-view module's DatabaseManager: keeps one row per download in
 * SQLite. A row is keyed by vid, course id and quality index.
 */
public class DatabaseManager {
    private static final String DB_NAME = "aliyun_download.db";
    private static final String TABLE = "download_info";
    private static final String WHERE = "IFNULL(vid, '') = ? AND IFNULL(course_id, '') = ? AND quality_index = ?";
    private static final String[] COLUMNS = {"vid", "title", "quality", "quality_index", "format", "size", "progress",
            "save_path", "status", "cover_url", "duration", "course_id", "course_title", "course_num", "chapter_id",
            "chapter_title", "video_id", "video_title"};
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private Context appContext;
    private SQLiteOpenHelper helper;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the database of this application, creating it on first use.
     */
    public synchronized void createDataBase(Context context) {
        Context app = context.getApplicationContext();
        if (helper != null && app == appContext) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        appContext = app;
        helper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, vid TEXT, title TEXT,"
                        + " quality TEXT, quality_index INTEGER, format TEXT, size INTEGER, progress INTEGER,"
                        + " save_path TEXT, status TEXT, cover_url TEXT, duration INTEGER, course_id TEXT,"
                        + " course_title TEXT, course_num TEXT, chapter_id TEXT, chapter_title TEXT,"
                        + " video_id TEXT, video_title TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Stores the download, replacing a row with the same key.
     */
    public synchronized void insert(AliyunDownloadMediaInfo info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, WHERE, keyOf(info));
            db.insert(TABLE, null, valuesOf(info));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void update(AliyunDownloadMediaInfo info) {
        helper.getWritableDatabase().update(TABLE, valuesOf(info), WHERE, keyOf(info));
    }

    public synchronized void delete(AliyunDownloadMediaInfo info) {
        helper.getWritableDatabase().delete(TABLE, WHERE, keyOf(info));
    }

    public synchronized void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Every stored download, in the order they were stored.
     */
    public synchronized List<AliyunDownloadMediaInfo> selectAll() {
        List<AliyunDownloadMediaInfo> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(infoOf(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reports every stored download to the listener.
     */
    public void selectAll(LoadDbDatasListener listener) {
        List<AliyunDownloadMediaInfo> list = selectAll();
        if (listener != null) {
            listener.onLoadSuccess(list);
        }
    }

    private static String[] keyOf(AliyunDownloadMediaInfo info) {
        return new String[]{info.getVid() == null ? "" : info.getVid(),
                info.getCourse_id() == null ? "" : info.getCourse_id(), String.valueOf(info.getQualityIndex())};
    }

    private static ContentValues valuesOf(AliyunDownloadMediaInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("title", info.getTitle());
        values.put("quality", info.getQuality());
        values.put("quality_index", info.getQualityIndex());
        values.put("format", info.getFormat());
        values.put("size", info.getSize());
        values.put("progress", info.getProgress());
        values.put("save_path", info.getSavePath());
        values.put("status", info.getStatus() == null ? null : info.getStatus().name());
        values.put("cover_url", info.getCoverUrl());
        values.put("duration", info.getDuration());
        values.put("course_id", info.getCourse_id());
        values.put("course_title", info.getCourse_title());
        values.put("course_num", info.getCourse_num());
        values.put("chapter_id", info.getChapter_id());
        values.put("chapter_title", info.getChapter_title());
        values.put("video_id", info.getVideo_id());
        values.put("video_title", info.getVideo_title());
        return values;
    }

    private static AliyunDownloadMediaInfo infoOf(Cursor cursor) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(cursor.getString(0));
        info.setTitle(cursor.getString(1));
        info.setQuality(cursor.getString(2));
        info.setQualityIndex(cursor.getInt(3));
        info.setFormat(cursor.getString(4));
        info.setSize(cursor.getLong(5));
        info.setProgress(cursor.getInt(6));
        info.setSavePath(cursor.getString(7));
        String status = cursor.getString(8);
        info.setStatus(status == null ? null : AliyunDownloadMediaInfo.Status.valueOf(status));
        info.setCoverUrl(cursor.getString(9));
        info.setDuration(cursor.getLong(10));
        info.setCourse_id(cursor.getString(11));
        info.setCourse_title(cursor.getString(12));
        info.setCourse_num(cursor.getString(13));
        info.setChapter_id(cursor.getString(14));
        info.setChapter_title(cursor.getString(15));
        info.setVideo_id(cursor.getString(16));
        info.setVideo_title(cursor.getString(17));
        return info;
    }
}
