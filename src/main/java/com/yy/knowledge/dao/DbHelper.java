/*
 * Creates and upgrades the SQLite schema for the video browse table. A fresh database runs the
 * DAO's create statement, while an older one gets the missing columns added step by step.
 */
package com.yy.knowledge.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yy.knowledge.dao.impl.VideoInfoDao;

class DbHelper extends SQLiteOpenHelper {

    public static final String TAG = DbHelper.class.getSimpleName();

    public DbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(VideoInfoDao.CREATE_TABLE_SQL.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are independent and cumulative, so a version 2 database gets both the
        // BizType/BizId columns and the MomType column.
        if (oldVersion < 3) {
            addBizColumns(db);
        }
        if (oldVersion <4){
        	addMomTypeColumn(db);
        }
    }

    private void addMomTypeColumn(SQLiteDatabase db) {
        try {
            // Any failure is printed and swallowed, so the upgrade still finishes.
            db.execSQL("ALTER TABLE video_browse_info ADD MomType INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addBizColumns(SQLiteDatabase db) {
        // Both statements share one try block, so if the first ALTER fails the second is skipped.
        try {
            db.execSQL("ALTER TABLE video_browse_info ADD BizType INTEGER");
            db.execSQL("ALTER TABLE video_browse_info ADD BizId INTEGER ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
