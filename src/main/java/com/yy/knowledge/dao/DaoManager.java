/*
 * Keeps one shared DaoManager that must be set up once with a context. init builds the database
 * helper on the application context at schema version 4 and creates the video DAO. getDao refuses
 * to work before that. getDatabase opens the writable database on its first call and returns that
 * same one afterwards.
 */
package com.yy.knowledge.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.yy.knowledge.dao.impl.VideoInfoDao;

public class DaoManager {

	private Context context;
	private DbHelper dbHelper;
	private SQLiteDatabase database;
	private VideoInfoDao dao;

	private DaoManager() {
	}

	public synchronized void init(Context context) {
		if (this.context != null) {
			throw new RuntimeException("dao manager has been init");
		}

		this.context = context.getApplicationContext();
		dbHelper = new DbHelper(this.context, "com.yy.knowledge.db", 4);
		dao = new VideoInfoDao();
	}

	private void checkInitialized() {
		if (context == null) {
			throw new RuntimeException("dao manager must init first");
		}
	}

	public synchronized VideoInfoDao getDao() {
		checkInitialized();
		return dao;
	}

	public synchronized SQLiteDatabase getDatabase() {
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}

	/**
	 * The instance is built when getInstance first loads this holder class.
	 */
	private static class InstanceHolder {
		private static DaoManager instance = new DaoManager();
	}

	public static DaoManager getInstance() {
		return InstanceHolder.instance;
	}
}
