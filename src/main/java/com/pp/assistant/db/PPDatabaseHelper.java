package com.pp.assistant.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own tables about packages: washed packages, the data, resource and notification records
 * that an uninstall clears, the uninstall records and the installed APKs' hash and signature.
 */
final class PPDatabaseHelper extends SQLiteOpenHelper {

    static final String TABLE_WASH = "wash_app";
    static final String TABLE_APP_DATA = "app_data";
    static final String TABLE_RESOURCE = "app_resource";
    static final String TABLE_NOTIF = "clean_notif";
    static final String TABLE_UNINSTALL = "uninstall_record";
    static final String TABLE_LOCAL_APP = "local_app_info";

    static final String COL_PACKAGE = "package_name";

    private static PPDatabaseHelper instance;

    private PPDatabaseHelper(Context context) {
        super(context.getApplicationContext(), "pp_assistant.db", null, 1);
    }

    static synchronized PPDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PPDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[] {TABLE_WASH, TABLE_APP_DATA, TABLE_RESOURCE, TABLE_NOTIF}) {
            db.execSQL("CREATE TABLE " + table + " (" + COL_PACKAGE + " TEXT PRIMARY KEY)");
        }
        db.execSQL("CREATE TABLE " + TABLE_UNINSTALL + " (" + COL_PACKAGE
                + " TEXT PRIMARY KEY, package_md5 TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_LOCAL_APP + " (" + COL_PACKAGE
                + " TEXT PRIMARY KEY, md5 TEXT, signature TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
