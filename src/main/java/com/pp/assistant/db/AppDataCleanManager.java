package com.pp.assistant.db;

import android.content.Context;

/**
 * Records of the data that installed apps keep; an uninstall drops the package's records.
 */
public final class AppDataCleanManager extends PackageTable {

    private static AppDataCleanManager instance;

    private AppDataCleanManager(Context context) {
        super(context, PPDatabaseHelper.TABLE_APP_DATA);
    }

    public static synchronized AppDataCleanManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataCleanManager(context);
        }
        return instance;
    }

    public void cleanData(String packageName) {
        delete(packageName);
    }
}
