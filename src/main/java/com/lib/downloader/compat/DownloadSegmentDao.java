/*
 * Reads download segment rows from the legacy pp_download_seg table into TaskSegInfo objects so
 * LegacyMigrator can copy them into the new database. One instance per process holds the legacy
 * database, opened for writing through LegacyDatabaseHelper when first requested.
 */
package com.lib.downloader.compat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.TaskSegInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadSegmentDao {
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile DownloadSegmentDao instance;
    private SQLiteDatabase database;


    private DownloadSegmentDao(Context context) {
        this.database = LegacyDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Only the first call's context is used; later calls get the same object whatever context they
     * pass.
     */
    public static DownloadSegmentDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadSegmentDao.class) {
                if (instance == null) {
                    instance = new DownloadSegmentDao(context);
                }
            }
        }
        return instance;
    }


    /**
     * A missing table returns an empty list; a failure while reading the rows returns null.
     */
    public final List<TaskSegInfo> loadSegments() {
        List<TaskSegInfo> taskSegInfos;
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from pp_download_seg", null);
            taskSegInfos = new ArrayList<>();
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                TaskSegInfo taskSegInfo = new TaskSegInfo();
                // Column 1 holds the owning legacy task id; packing it with 3 and 0 gives the same
                // inputs DownloadTaskDao uses for a task whose legacy type was 1.
                taskSegInfo.uniqueId = DownloadTaskFactory.packUniqueId((byte) 3, (byte) 0, cursor.getInt(1));
                taskSegInfo.offset = cursor.getLong(2);
                taskSegInfo.segSize = cursor.getLong(3);
                taskSegInfo.dSize = cursor.getLong(4);
                taskSegInfos.add(taskSegInfo);
            }
            cursor.close();
        } catch (Exception e) {
            // As for the tasks: no table gives an empty list, a row that could not be read null.
            taskSegInfos = cursor == null ? new ArrayList<TaskSegInfo>() : null;
        }
        return taskSegInfos;
    }

}
