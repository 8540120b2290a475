/*
 * Stores one uninstall_record row per package, with its MD5 and the wall-clock time of the
 * recording, and looks it up or drops it by package name through PackageTable.
 */
package com.pp.assistant.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pp.assistant.bean.cleanup.UninstallAppInfo;

/**
 * One record per uninstalled package; installing the package again removes it.
 */
public final class UninstallRecordManager extends PackageTable {

    private static UninstallRecordManager instance;

    private UninstallRecordManager(Context context) {
        super(context, PPDatabaseHelper.TABLE_UNINSTALL);
    }

    public static synchronized UninstallRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new UninstallRecordManager(context);
        }
        return instance;
    }

    public void addRecord(UninstallAppInfo info) {
        ContentValues values = new ContentValues();
        values.put(PPDatabaseHelper.COL_PACKAGE, info.pkgName);
        values.put("package_md5", info.pkgMd5);
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE makes a repeat record for the same package overwrite the earlier row,
        // renewing its MD5 and time, rather than fail on the primary key.
        helper.getWritableDatabase().insertWithOnConflict(table, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean hasRecord(String packageName) {
        return contains(packageName);
    }

    public void removeRecord(String packageName) {
        delete(packageName);
    }
}
