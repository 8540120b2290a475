/*
 * Reads and writes local_app_info rows through the helper shared by every PackageTable subclass:
 * query turns one package's row into a LocalAppInfo, and insert and update both build their
 * columns with toValues, so package name, md5 and signature always travel together.
 */
package com.pp.assistant.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pp.assistant.bean.statistics.LocalAppInfo;

/**
 * One row per installed package: its APK's MD5 and its signing hex.
 */
public final class LocalAppInfoDao extends PackageTable {

    private static LocalAppInfoDao instance;

    private LocalAppInfoDao(Context context) {
        super(context, PPDatabaseHelper.TABLE_LOCAL_APP);
    }

    /**
     * One instance per process, made on the first call; the context of any later call is not used.
     */
    public static synchronized LocalAppInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new LocalAppInfoDao(context);
        }
        return instance;
    }

    /**
     * The package's row, or null when it has none.
     */
    public LocalAppInfo query(String packageName) {
        if (packageName == null) {
            return null;
        }
        // The columns are asked for in this order, so index 0 is md5 and index 1 is the signature.
        Cursor cursor = helper.getReadableDatabase().query(table, new String[] {"md5", "signature"},
                PPDatabaseHelper.COL_PACKAGE + "=?", new String[] {packageName}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LocalAppInfo info = new LocalAppInfo();
            info.packageName = packageName;
            info.md5 = cursor.getString(0);
            info.signature = cursor.getString(1);
            return info;
        } finally {
            cursor.close();
        }
    }

    /**
     * Gives the new row id, or -1 on failure, as when the package already has a row, since
     * package_name is the primary key.
     */
    public long insert(LocalAppInfo info) {
        return helper.getWritableDatabase().insert(table, null, toValues(info));
    }

    /**
     * The number of rows changed: 0 when the package has no row, else 1.
     */
    public int update(LocalAppInfo info) {
        return helper.getWritableDatabase().update(table, toValues(info),
                PPDatabaseHelper.COL_PACKAGE + "=?", new String[] {info.packageName});
    }

    private static ContentValues toValues(LocalAppInfo info) {
        ContentValues values = new ContentValues();
        values.put(PPDatabaseHelper.COL_PACKAGE, info.packageName);
        values.put("md5", info.md5);
        values.put("signature", info.signature);
        return values;
    }
}
