package com.lib.downloader.compat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the old downloader's database (tables pp_download and pp_download_seg) for the migration,
 * which only reads it; deleteLegacy removes it afterwards.
 */
public final class LegacyDatabaseHelper extends SQLiteOpenHelper {

    static final String NAME = "pp_download.db";

    private static LegacyDatabaseHelper instance;

    private LegacyDatabaseHelper(Context context) {
        super(context, NAME, null, 1);
    }

    public static synchronized LegacyDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LegacyDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Closes the database and deletes its file.
     */
    public static synchronized void deleteLegacy(Context context) {
        if (instance != null) {
            instance.close();
            instance = null;
        }
        context.deleteDatabase(NAME);
    }

    /**
     * A database that did not exist holds no old tasks: the migration's reads then find no
     * tables and nothing to copy.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
