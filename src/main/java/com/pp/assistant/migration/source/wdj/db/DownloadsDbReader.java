/*
 * Turns the rows of an old downloads table into download tasks. readTable queries every row, reads
 * the named columns through string() and number(), and passes them to DbMigrator.newTask, keeping
 * only the tasks it returns. read() uses it for the "downloads" table and gives no package column.
 */
package com.pp.assistant.migration.source.wdj.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.migration.DbMigrator;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads downloads.db, whose table "downloads" keeps uri, title, _data, total_bytes and
 * current_bytes per download.
 */
public final class DownloadsDbReader implements DbMigrator.Reader {

    @Override
    public List<RPPDTaskInfo> read(SQLiteDatabase db) {
        // The package column is null, so no task from this table gets a package name.
        return readTable(db, "downloads", "uri", "title", "_data", "total_bytes", "current_bytes", null);
    }

    /**
     * Reads the named columns of a table; a column the table lacks reads as empty.
     */
    public static List<RPPDTaskInfo> readTable(SQLiteDatabase db, String table, String urlColumn, String titleColumn,
                                               String pathColumn, String totalColumn, String currentColumn,
                                               String packageColumn) {
        List<RPPDTaskInfo> tasks = new ArrayList<RPPDTaskInfo>();
        Cursor cursor = db.query(table, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                RPPDTaskInfo task = DbMigrator.newTask(string(cursor, urlColumn), string(cursor, titleColumn),
                        string(cursor, pathColumn), number(cursor, totalColumn), number(cursor, currentColumn),
                        string(cursor, packageColumn));
                // newTask returns null for a row with a null or empty address, so such rows are
                // skipped.
                if (task != null) {
                    tasks.add(task);
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return tasks;
    }

    static String string(Cursor cursor, String column) {
        // A null column name counts as a missing column: the index is -1, so string() returns null
        // and number() returns 0.
        int index = column == null ? -1 : cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    static long number(Cursor cursor, String column) {
        int index = column == null ? -1 : cursor.getColumnIndex(column);
        return index < 0 ? 0L : cursor.getLong(index);
    }
}
