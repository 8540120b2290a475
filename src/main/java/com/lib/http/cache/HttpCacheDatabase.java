/*
 * Stores HTTP response bytes in one SQLite table whose primary key is the pair of command id and
 * unique id, so each pair holds at most one response. saveRecord replaces any existing row.
 * getContent returns the bytes while they are fresh and deletes them once they are stale.
 * deleteRecord removes a row. All three are synchronized on the shared instance and catch database
 * exceptions, so a failure reads as a cache miss or a skipped write.
 */
package com.lib.http.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The disk cache of HTTP responses, keyed by command id and the request's unique id.
 */
public final class HttpCacheDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "http_cache";
    private static final String WHERE = "command_id=? AND unique_id=?";
    private static HttpCacheDatabase instance;

    private HttpCacheDatabase(Context context) {
        super(context, "db_http_cache", null, 1);
    }

    public static synchronized HttpCacheDatabase getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton does not hold on to an Activity.
            instance = new HttpCacheDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (command_id INTEGER, unique_id TEXT, expires INTEGER,"
                + " save_time INTEGER, content BLOB, PRIMARY KEY (command_id, unique_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change discards the whole cache instead of migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * The cached bytes, or null when there are none or they have expired (expired rows are
     * deleted).
     */
    public final synchronized byte[] getContent(int commandId, String uniqueId) {
        String[] args = {String.valueOf(commandId), uniqueId};
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, new String[]{"expires", "save_time", "content"},
                    WHERE, args, null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            long expires = cursor.getLong(0);
            // A row is fresh while save_time plus expires is not earlier than now, and -1 never
            // expires. For example, a row saved at 1,000,000 ms with expires 60,000 is returned
            // until 1,060,000 ms and is deleted on the first read after that.
            if (expires != -1 && cursor.getLong(1) + expires < System.currentTimeMillis()) {
                // Called on the same thread, so it re-enters the monitor this synchronized method
                // already holds.
                deleteRecord(commandId, uniqueId);
                return null;
            }
            return cursor.getBlob(2);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final synchronized void saveRecord(HttpCacheRecord record) {
        ContentValues values = new ContentValues();
        values.put("command_id", record.commandId);
        values.put("unique_id", record.uniqueId);
        values.put("expires", record.expires);
        values.put("save_time", record.saveTime);
        values.put("content", record.content);
        try {
            // replace inserts or overwrites by primary key, so saving the same command id and
            // unique id again overwrites the older response.
            getWritableDatabase().replace(TABLE, null, values);
        } catch (Exception e) {
        }
    }

    public final synchronized void deleteRecord(int commandId, String uniqueId) {
        try {
            getWritableDatabase().delete(TABLE, WHERE, new String[]{String.valueOf(commandId), uniqueId});
        } catch (Exception e) {
        }
    }
}
