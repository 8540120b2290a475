/*
 * Opens one shared SQLite database for the task and segment tables. getInstance builds the helper
 * once, and the DAO singletons call getDatabase for a handle. The framework calls onCreate on a
 * new file and onUpgrade when a file has an older schema version.
 */
package com.lib.downloader.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static volatile DatabaseHelper instance;

	private DatabaseHelper(final Context context) {
		// Version 2: a file created at version 1 goes through onUpgrade, which adds the task
		// table's module and page columns.
		super(context, "db_downloader", null, 2);
	}

	public static DatabaseHelper getInstance(final Context context) {
		if(null == instance) {
			synchronized(DatabaseHelper.class) {
				if(null == instance) {
					// Only the first caller's context is used; later calls return this helper
					// whatever context they pass.
					instance = new DatabaseHelper(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the writable database, falling back to the readable one, or null if neither opens.
	 */
	public final SQLiteDatabase getDatabase() {
		SQLiteDatabase database = null;
		try {
			database = this.getWritableDatabase();
		} catch(Exception e) {
			try {
				database = this.getReadableDatabase();
			} catch(Exception ignored) {
				database = null;
			}
		}
		return database;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		try {
			TaskDao.createTable(db);
			SegmentDao.createTable(db);
		} catch(Exception e) {
		}
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		TaskDao.upgradeTable(db, oldVersion, newVersion);
	}

}
