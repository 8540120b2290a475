package com.pp.assistant.db;

import android.content.Context;

/**
 * Packages marked as washed; a marked package is not sent for the wash check again.
 */
public final class PackageWashManager extends PackageTable {

    private static PackageWashManager instance;

    private PackageWashManager(Context context) {
        super(context, PPDatabaseHelper.TABLE_WASH);
    }

    public static synchronized PackageWashManager getInstance(Context context) {
        if (instance == null) {
            instance = new PackageWashManager(context);
        }
        return instance;
    }

    public boolean isWashed(String packageName) {
        return contains(packageName);
    }

    public void remove(String packageName) {
        delete(packageName);
    }
}
