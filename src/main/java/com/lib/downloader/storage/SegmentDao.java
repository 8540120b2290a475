/*
 * Stores download segments as rows of the downloader_seg table, keyed by row id and grouped by the
 * task's unique id in u_id. A segment's state column is used as a link to another segment's row
 * id, with 0 ending the chain. insertAll builds that chain, splitSegment links a new row into it,
 * and mergeSegments writes a caller-given link while removing a row. Multi-row changes run in one
 * transaction, so a failed step leaves the table as it was.
 */
package com.lib.downloader.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.downloader.info.TaskSegInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Segment table access. Write methods return 0 on success, -1 on failure and -2 on error.
 */
public class SegmentDao {

	private static volatile SegmentDao instance;

	/**
	 * Null when DatabaseHelper.getDatabase could not open the file. Every method that touches it
	 * then fails inside its try and returns -2 or an empty list.
	 */
	private SQLiteDatabase db;

	private SegmentDao(final Context context) {
		this.db = DatabaseHelper.getInstance(context).getDatabase();
	}

	public static SegmentDao getInstance(final Context context) {
		if(null == instance) {
			synchronized(SegmentDao.class) {
				if(null == instance) {
					instance = new SegmentDao(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Reads columns by position in the order createTable declares them (_id, u_id, s_o, s_s, d_s,
	 * state), so the select * queries depend on that order. The cursor is closed after the last
	 * row, and an empty cursor gives an empty list.
	 */
	private static List<TaskSegInfo> toSegmentInfos(final Cursor cursor) {
		final List<TaskSegInfo> segs = new ArrayList<TaskSegInfo>();
		while(cursor.moveToNext()) {
			final TaskSegInfo seg = new TaskSegInfo();
			seg.segId = cursor.getInt(0);
			seg.uniqueId = cursor.getLong(1);
			seg.offset = cursor.getLong(2);
			seg.segSize = cursor.getLong(3);
			seg.dSize = cursor.getLong(4);
			seg.retryCount = cursor.getInt(5);
			segs.add(seg);
		}
		cursor.close();
		return segs;
	}

	/**
	 * AUTOINCREMENT means a deleted segment's row id is never handed out again, so a stale link in
	 * state cannot point at a newer row.
	 */
	public static void createTable(final SQLiteDatabase db) {
		final StringBuilder sb = new StringBuilder();
		sb.append("Create TABLE IF NOT EXISTS ");
		sb.append("downloader_seg");
		sb.append("(");
		sb.append("[_id] integer PRIMARY KEY AUTOINCREMENT, ");
		sb.append("[u_id] long, ");
		sb.append("[s_o] long, ");
		sb.append("[s_s] long,");
		sb.append("[d_s] long, ");
		sb.append("[state] integer)");
		db.execSQL(sb.toString());
	}

	/**
	 * segId is left out so SQLite assigns _id on insert. retryCount goes into the state column,
	 * which the methods below use as a link to another row.
	 */
	public static ContentValues toContentValues(final TaskSegInfo seg) {
		final ContentValues values = new ContentValues();
		values.put("u_id", seg.uniqueId);
		values.put("s_o", seg.offset);
		values.put("s_s", seg.segSize);
		values.put("d_s", seg.dSize);
		values.put("state", seg.retryCount);
		return values;
	}

	/**
	 * Row keptSegId keeps its place with size segSize and state segState, and row deletedSegId is
	 * deleted. Both must touch a row; otherwise -1 is returned and the transaction rolls back.
	 */
	public final int mergeSegments(final int keptSegId, final long segSize, final int segState, final int deletedSegId) {
		int code;
		try {
			db.beginTransaction();
			try {
				final ContentValues values = new ContentValues();
				values.put("s_s", segSize);
				values.put("state", segState);
				final String whereClause1 = "_id" + "=" + keptSegId;
				final int rows = db.update("downloader_seg", values, whereClause1, null);
				if(rows <= 0) {
					code = -1;
					return code;
				} else {
					final String whereClause2 = "_id" + "=" + deletedSegId;
					final int deletedRows = db.delete("downloader_seg", whereClause2, null);
					if(deletedRows <= 0) {
						code = -1;
						return code;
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
	 * The new segment is inserted first so its row id is known and can be written into the state
	 * of row splitSegId together with the shrunk size newSegSize. If the update fails the insert
	 * rolls back, but seg.segId keeps the discarded id.
	 */
	public final int splitSegment(final int splitSegId, final long newSegSize, final TaskSegInfo seg) {
		int code;
		try {
			db.beginTransaction();
			try {
				final ContentValues newValues = toContentValues(seg);
				final int newSegId = (int)db.insert("downloader_seg", null, newValues);
				if(newSegId <= 0) {
					code = -1;
					return code;
				} else {
					seg.segId = newSegId;
				}
				final ContentValues values = new ContentValues();
				values.put("s_s", newSegSize);
				// For example, splitting row 5 with newSegSize 600, where the new segment gets id
				// 12, leaves row 5 with s_s 600 and state 12. Row 5 then links to the inserted
				// row.
				values.put("state", newSegId);
				final String whereClause = "_id" + "=" + splitSegId;
				final int rows = db.update("downloader_seg", values, whereClause, null);
				if(rows <= 0) {
					code = -1;
					return code;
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

	public final int insert(final TaskSegInfo seg) {
		int code;
		try {
			final ContentValues values = toContentValues(seg);
			// SQLiteDatabase.insert returns -1 on failure, which the <= 0 test catches. The long
			// row id is narrowed to int before the check.
			final int segId = (int)db.insert("downloader_seg", null, values);
			if(segId <= 0) {
				code = -1;
			} else {
				seg.segId = segId;
				code = 0;
			}
		} catch(Exception e) {
			code = -2;
		}
		return code;
	}

	public final int insertAll(final List<TaskSegInfo> segs) {
		int code;
		try {
			db.beginTransaction();
			try {
				// inserted back to front; each segment stores the id of the one inserted before it
				int prevSegId = 0;
				// For example, with segments A, B, C, C is stored first with state 0 and gets id
				// 7, B is stored with state 7 and gets 8, and A is stored with state 8. Following
				// state from A visits A, B, C and stops at 0. Each caller's retryCount is
				// overwritten with this link.
				for(int i = segs.size() - 1; i >= 0; i--) {
					final TaskSegInfo seg = segs.get(i);
					seg.retryCount = prevSegId;
					final ContentValues values = toContentValues(seg);
					prevSegId = (int)db.insert("downloader_seg", null, values);
					if(prevSegId <= 0) {
						code = -1;
						return code;
					} else {
						seg.segId = prevSegId;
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

	public final List<TaskSegInfo> queryAll() {
		List<TaskSegInfo> segs;
		try {
			final StringBuilder sb = new StringBuilder();
			sb.append("select * from ");
			sb.append("downloader_seg");
			final String sql = sb.toString();
			segs = toSegmentInfos(db.rawQuery(sql, null));
		} catch(Exception e) {
			segs = new ArrayList<TaskSegInfo>();
		}
		return segs;
	}

	public final List<TaskSegInfo> queryByUniqueId(final long uniqueId) {
		List<TaskSegInfo> segs;
		try {
			final StringBuilder sb = new StringBuilder();
			sb.append("select * from ");
			sb.append("downloader_seg");
			sb.append(" where ");
			sb.append("u_id");
			sb.append("=");
			// The id is appended as a numeric literal, so it needs no quoting or binding.
			sb.append(uniqueId);
			final String sql = sb.toString();
			segs = toSegmentInfos(db.rawQuery(sql, null));
		} catch(Exception e) {
			segs = new ArrayList<TaskSegInfo>();
		}
		return segs;
	}

	public final int deleteByUniqueId(final long uniqueId) {
		final StringBuilder sb = new StringBuilder();
		sb.append("u_id");
		sb.append("=");
		sb.append(uniqueId);
		final String whereClause = sb.toString();
		try {
			final int rows = db.delete("downloader_seg", whereClause, null);
			// -1 also covers a task that simply has no segment rows.
			if(rows <= 0) {
				return -1;
			} else {
				return 0;
			}
		} catch(Exception e) {
			return -2;
		}
	}

	public final int updateDownloadSizes(final List<TaskSegInfo> segs) {
		int code;
		// An empty list returns 0 without touching db, even when db is null.
		if(segs.isEmpty()) {
			code = 0;
		} else {
			try {
				db.beginTransaction();
				try {
					// One ContentValues is reused; each put replaces d_s, so each update writes
					// only that segment's downloaded size.
					final ContentValues values = new ContentValues();
					for(int i = 0; i < segs.size(); i++) {
						final TaskSegInfo seg = segs.get(i);
						values.put("d_s", seg.dSize);
						final String whereClause = "_id" + "=" + seg.segId;
						final int rows = db.update("downloader_seg", values, whereClause, null);
						// A segId with no matching row returns -1, and the whole batch rolls back.
						if(rows <= 0) {
							code = -1;
							return code;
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
		}
		return code;
	}

}
