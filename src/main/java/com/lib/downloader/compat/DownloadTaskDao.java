/*
 * Reads the legacy pp_download table and turns each row into an RPPDTaskInfo shaped for the new
 * downloader, so LegacyMigrator can insert it. One lazily built instance holds the legacy database
 * opened through LegacyDatabaseHelper. loadTasks maps columns by position, translates the type and
 * state codes, fixes several fields to constants and packs a unique id from source type, resource
 * type and the old row id.
 */
package com.lib.downloader.compat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskDao {
    private static volatile DownloadTaskDao instance;
    private SQLiteDatabase database;


    private DownloadTaskDao(Context context) {
        database = LegacyDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Built once with double-checked locking on the volatile field; the context passed by later
     * calls is ignored.
     */
    protected static DownloadTaskDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskDao.class) {
                if (instance == null) {
                    instance = new DownloadTaskDao(context);
                }
            }
        }
        return instance;
    }


    /**
     * Columns are read by position, so this depends on the old table's column order. A missing
     * table returns an empty list; a failure while reading the rows returns null.
     */
    protected final List<RPPDTaskInfo> loadTasks() {
        List<RPPDTaskInfo> rppdTaskInfos;
        Cursor taskInfoCursor = null;
        try {
            taskInfoCursor = this.database.rawQuery("select * from pp_download", null);
            rppdTaskInfos = new ArrayList<>();
            while (true) {
                RPPDTaskInfo taskInfo;
                if (!taskInfoCursor.moveToNext()) {
                    break;
                }
                taskInfo = RPPDTaskInfo.createDTaskInfo();
                taskInfo.setDUrl(taskInfoCursor.getString(1));
                taskInfo.setLocalPath(taskInfoCursor.getString(2));
                // The icon URL is taken from the local path, not from a column.
                taskInfo.setIconUrl(taskInfo.getLocalPath());
                taskInfo.setShowName(taskInfoCursor.getString(4));
                taskInfo.setFileSize(taskInfoCursor.getLong(5));
                taskInfo.setDSize(taskInfoCursor.getLong(6));
                taskInfo.setSourceType(3);
                // Legacy type 1 maps to resType 0, 2 to 5, 3 to 3, and any other value to -1; the
                // result also feeds the packed unique id below.
                switch (taskInfoCursor.getInt(7)) {
                    case 1:
                        taskInfo.setResType(0);
                        break;
                    case 2:
                        taskInfo.setResType(5);
                        break;
                    case 3:
                        taskInfo.setResType(3);
                        break;
                    default:
                        taskInfo.setResType(-1);
                        break;
                }
                // Column 0 is the old row id, packed with the fixed sourceType 3 and the mapped
                // resType; for example, a legacy type 2 row with id 7 packs (3, 5, 7).
                taskInfo.setUniqueId(DownloadTaskFactory.packUniqueId((byte) taskInfo.getSourceType(), (byte) taskInfo.getResType(), taskInfoCursor.getInt(0)));
                // A stored state 4 is kept; every other value becomes 3.
                int state = taskInfoCursor.getInt(8);
                if (state == 4) {
                    state = 4;
                } else {
                    state = 3;
                }
                taskInfo.setState(state);
                // Column 9 is in seconds; widening to long before multiplying keeps large values
                // from overflowing int, so 2000000000 becomes 2000000000000 ms.
                taskInfo.setTime(((long) taskInfoCursor.getInt(9)) * 1000);
                taskInfo.setErrCode(taskInfoCursor.getInt(10));
                taskInfo.setRetryCnt(taskInfoCursor.getInt(11));
                taskInfo.setBpSupport(taskInfoCursor.getInt(12));
                taskInfo.setActionType(0);
                boolean wifiOnly;
                // A stored 0 in column 14 sets wifiOnly true; any other value sets it false.
                if (taskInfoCursor.getInt(14) == 0) {
                    wifiOnly = true;
                } else {
                    wifiOnly = false;
                }
                taskInfo.setWifiOnly(wifiOnly);
                taskInfo.setThreadCnt(3);
                rppdTaskInfos.add(taskInfo);
            }
            taskInfoCursor.close();
        } catch (Exception e) {
            // No table (a database that did not exist) holds nothing to copy. A row that could not
            // be read gives null, so the old tables stay for a later try.
            rppdTaskInfos = taskInfoCursor == null ? new ArrayList<RPPDTaskInfo>() : null;
        }
        return rppdTaskInfos;
    }

}
