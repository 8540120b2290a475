package com.pp.assistant.db;

import android.content.Context;

/**
 * Records of the resources downloaded for installed apps; an uninstall drops the package's records.
 */
public final class ResourceCleanManager extends PackageTable {

    private static ResourceCleanManager instance;

    private ResourceCleanManager(Context context) {
        super(context, PPDatabaseHelper.TABLE_RESOURCE);
    }

    public static synchronized ResourceCleanManager getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceCleanManager(context);
        }
        return instance;
    }

    public void clean(String packageName) {
        delete(packageName);
    }
}
