/*
 * Maps download tasks to rows of the downloader table, one row per unique id, and reads them back
 * into RPPDTaskInfo objects. Lookups, updates and deletes go by unique_id, and the row id assigned
 * on insert is copied into the task object. update and updateStateAndError both go through
 * updateByUniqueId. deleteAll also removes rows from the segment table inside the same
 * transaction.
 */
package com.lib.downloader.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.downloader.config.TaskExtraKeys;
import com.lib.downloader.info.RPPDTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Task table access. Write methods return 0 on success, -1 on failure and -2 on error.
 */
public class TaskDao implements TaskExtraKeys {

	private static volatile TaskDao instance;

	/**
	 * Null if the database could not be opened; methods then return -2, null or an empty list.
	 */
	private SQLiteDatabase db;

	private TaskDao(final Context context) {
		this.db = DatabaseHelper.getInstance(context).getDatabase();
	}

	public static TaskDao getInstance(final Context context) {
		if(null == instance) {
			synchronized(TaskDao.class) {
				if(null == instance) {
					instance = new TaskDao(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Columns are read by position 0–16 in createTable order. A version 1 table upgraded by
	 * upgradeTable gets module and page appended at the end, so positions 15 and 16 still hold
	 * them. setTmpDPath, setPrefixUrl and setDUrlParams run only after every column is set.
	 */
	private static List<RPPDTaskInfo> toTaskInfos(final Cursor cursor) {
		final List<RPPDTaskInfo> infos = new ArrayList<RPPDTaskInfo>();
		while(cursor.moveToNext()) {
			final RPPDTaskInfo info = RPPDTaskInfo.createDTaskInfo();
			info.setTaskId(cursor.getInt(0));
			info.setUniqueId(cursor.getLong(1));
			info.setDUrl(cursor.getString(2));
			info.setLocalPath(cursor.getString(3));
			info.setIconUrl(cursor.getString(4));
			info.setShowName(cursor.getString(5));
			info.setFileSize(cursor.getLong(6));
			info.setDSize(cursor.getLong(7));
			info.setSourceType(cursor.getInt(8));
			info.setResType(cursor.getInt(9));
			info.setState(cursor.getInt(10));
			info.setTime(cursor.getLong(11));
			info.setErrCode(cursor.getInt(12));
			info.setBpSupport(cursor.getInt(13));
			info.parseExendMap(cursor.getString(14));
			info.setModule(cursor.getString(15));
			info.setPage(cursor.getString(16));
			info.setTmpDPath();
			info.setPrefixUrl();
			info.setDUrlParams();
			infos.add(info);
		}
		cursor.close();
		return infos;
	}

	public static void createTable(final SQLiteDatabase db) {
		final StringBuilder sb = new StringBuilder();
		sb.append("Create TABLE IF NOT EXISTS ");
		sb.append("downloader");
		sb.append("(");
		sb.append("[_id] integer PRIMARY KEY AUTOINCREMENT, ");
		sb.append("[unique_id] long,");
		sb.append("[d_url] TEXT, ");
		sb.append("[local_path] TEXT, ");
		sb.append("[icon_url] TEXT, ");
		sb.append("[show_name] TEXT,");
		sb.append("[file_size] long, ");
		sb.append("[d_size] long, ");
		sb.append("[source_type] integer, ");
		sb.append("[res_type] integer, ");
		sb.append("[state] integer, ");
		sb.append("[time] long, ");
		sb.append("[err_code] integer, ");
		sb.append("[bp_support] integer, ");
		sb.append("[extend_map] TEXT,");
		sb.append("[module] TEXT,");
		sb.append("[page] TEXT)");
		db.execSQL(sb.toString());
		// The unique index makes a second row with the same unique_id fail. insert then gets -1
		// from SQLiteDatabase.insert and returns -1, and insertAll rolls the whole batch back.
		db.execSQL("create unique index unique_id_index on downloader (unique_id)");
	}

	public static void upgradeTable(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Only the 1 to 2 step is handled; any other version pair leaves the schema unchanged.
		// ALTER TABLE appends the columns, so rows written before the upgrade read null for module
		// and page.
		if(oldVersion == 1 && newVersion == 2) {
			db.execSQL("ALTER TABLE downloader ADD module TEXT");
			db.execSQL("ALTER TABLE downloader ADD page TEXT");
		}
	}

	/**
	 * _id is left out so insert lets SQLite assign it. extend_map holds the text from
	 * writeExtendMap, which toTaskInfos passes back to parseExendMap.
	 */
	public static ContentValues toContentValues(final RPPDTaskInfo info) {
		final ContentValues values = new ContentValues();
		values.put("unique_id", info.getUniqueId());
		values.put("d_url", info.getDUrl());
		values.put("local_path", info.getLocalPath());
		values.put("icon_url", info.getIconUrl());
		values.put("show_name", info.getShowName());
		values.put("file_size", info.getFileSize());
		values.put("d_size", info.getDSize());
		values.put("source_type", info.getSourceType());
		values.put("res_type", info.getResType());
		values.put("state", info.getState());
		values.put("time", info.getTime());
		values.put("err_code", info.getErrCode());
		values.put("bp_support", info.getBpSupport());
		values.put("extend_map", info.writeExtendMap());
		values.put("module", info.getModule());
		values.put("page", info.getPage());
		return values;
	}

	public final int updateStateAndError(final long uniqueId, final int state, final int errCode) {
		final ContentValues values = new ContentValues();
		values.put("state", state);
		values.put("err_code", errCode);
		return this.updateByUniqueId(uniqueId, values);
	}

	/**
	 * values may hold any subset of columns, and only those are changed. Returns -1 when no row
	 * has this unique id; the unique index allows at most one such row.
	 */
	public final int updateByUniqueId(final long uniqueId, final ContentValues values) {
		final StringBuilder sb = new StringBuilder();
		sb.append("unique_id");
		sb.append("=");
		sb.append(uniqueId);
		final String whereClause = sb.toString();
		try {
			final int rows = db.update("downloader", values, whereClause, null);
			if(rows <= 0) {
				return -1;
			} else {
				return 0;
			}
		} catch(Exception e) {
			return -2;
		}
	}

	public final int insert(final RPPDTaskInfo info) {
		int code;
		try {
			final ContentValues values = toContentValues(info);
			// On success the new row id becomes the task id; on failure the task id is left
			// unchanged.
			final int taskId = (int)db.insert("downloader", null, values);
			if(taskId <= 0) {
				code = -1;
			} else {
				info.setTaskId(taskId);
				code = 0;
			}
		} catch(Exception e) {
			code = -2;
		}
		return code;
	}

	public final int insertAll(final List<RPPDTaskInfo> infos) {
		int code;
		try {
			db.beginTransaction();
			try {
				// If a later insert fails, the batch rolls back, but tasks handled earlier keep
				// the row ids they were given.
				for(int i = 0; i < infos.size(); i++) {
					final RPPDTaskInfo info = infos.get(i);
					final ContentValues values = toContentValues(info);
					final int taskId = (int)db.insert("downloader", null, values);
					if(taskId <= 0) {
						code = -1;
						return code;
					} else {
						info.setTaskId(taskId);
					}
				}
				db.setTransactionSuccessful();
				code = 0;
			} catch(Exception e) {
				code = -2;
				return code;
			} finally {
				try {
					db.endTransaction();
				} catch(Exception e) {
				}
			}
		} catch(Exception e) {
			code = -2;
			return code;
		}
		return code;
	}

	public final RPPDTaskInfo findByUniqueId(final long uniqueId) {
		try {
			final StringBuilder sb = new StringBuilder();
			sb.append("select * from ");
			sb.append("downloader");
			sb.append(" where ");
			sb.append("unique_id");
			sb.append(" = ");
			sb.append(uniqueId);
			final String sql = sb.toString();
			// Because unique_id is indexed as unique, at most one row matches. Null means either
			// no row or a failed query.
			final List<RPPDTaskInfo> infos = TaskDao.toTaskInfos(db.rawQuery(sql, null));
			if(!infos.isEmpty()) {
				return infos.get(0);
			}
		} catch(Exception e) {
		}
		return null;
	}

	public final List<RPPDTaskInfo> queryAll() {
		List<RPPDTaskInfo> infos;
		try {
			final StringBuilder sb = new StringBuilder();
			sb.append("select * from ");
			sb.append("downloader");
			final String sql = sb.toString();
			final Cursor cursor = db.rawQuery(sql, null);
			infos = TaskDao.toTaskInfos(cursor);
		} catch(Exception e) {
			infos = new ArrayList<RPPDTaskInfo>();
		}
		return infos;
	}

	public final int deleteByUniqueId(final long uniqueId) {
		final StringBuilder sb = new StringBuilder();
		sb.append("unique_id");
		sb.append("=");
		sb.append(uniqueId);
		final String whereClause = sb.toString();
		try {
			final int rows = db.delete("downloader", whereClause, null);
			if(rows <= 0) {
				return -1;
			} else {
				return 0;
			}
		} catch(Exception e) {
			return -2;
		}
	}

	/**
	 * Tasks whose row is missing are skipped and still count as success, so the result is 0 unless
	 * an exception occurs. Segment rows are removed only when the task row was deleted. That
	 * delete's count is not checked, so a task with no segment rows does not fail the batch.
	 */
	public final int deleteAll(final List<RPPDTaskInfo> infos) {
		int code;
		try {
			db.beginTransaction();
			try {
				for(int i = infos.size() - 1; i >= 0; i--) {
					final RPPDTaskInfo info = infos.get(i);
					int rows = db.delete("downloader", "unique_id=" + info.getUniqueId(), null);
					if(rows > 0) {
						// segmented tasks also keep rows in the segment table
						if(!info.isSingleTask()) {
							db.delete("downloader_seg", "u_id=" + info.getUniqueId(), null);
						}
					}
				}
				db.setTransactionSuccessful();
				code = 0;
			} catch(Exception e) {
				code = -2;
				return code;
			} finally {
				try {
					db.endTransaction();
				} catch(Exception e) {
				}
			}
		} catch(Exception e) {
			code = -2;
			return code;
		}
		return code;
	}

	/**
	 * Rewrites every stored column of the row with this task's unique id; returns -1 if no row has
	 * that id.
	 */
	public final int update(final RPPDTaskInfo info) {
		final ContentValues values = toContentValues(info);
		return this.updateByUniqueId(info.getUniqueId(), values);
	}

}
