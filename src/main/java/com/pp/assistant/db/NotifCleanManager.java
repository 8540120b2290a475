package com.pp.assistant.db;

import android.content.Context;

/**
 * Records of the cleanup notifications shown for packages; an uninstall drops the package's records.
 */
public final class NotifCleanManager extends PackageTable {

    private static NotifCleanManager instance;

    private NotifCleanManager(Context context) {
        super(context, PPDatabaseHelper.TABLE_NOTIF);
    }

    public static synchronized NotifCleanManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotifCleanManager(context);
        }
        return instance;
    }

    public void remove(String packageName) {
        delete(packageName);
    }
}
