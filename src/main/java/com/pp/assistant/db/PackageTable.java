/*
 * Shared base of the package-keyed tables: each subclass names its table, and all of them use the
 * single PPDatabaseHelper. Lookups and deletes bind the package name as an argument and treat null
 * as no match.
 */
package com.pp.assistant.db;

import android.content.Context;
import android.database.DatabaseUtils;

/**
 * A table of records keyed by package name.
 */
abstract class PackageTable {

    final PPDatabaseHelper helper;

    final String table;

    PackageTable(Context context, String table) {
        this.helper = PPDatabaseHelper.getInstance(context);
        this.table = table;
    }

    final boolean contains(String packageName) {
        if (packageName == null) {
            return false;
        }
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), table,
                PPDatabaseHelper.COL_PACKAGE + "=?", new String[] {packageName}) > 0;
    }

    /**
     * Returns the rows removed, 0 or 1, as package_name is every table's primary key.
     */
    final int delete(String packageName) {
        if (packageName == null) {
            return 0;
        }
        return helper.getWritableDatabase().delete(table, PPDatabaseHelper.COL_PACKAGE + "=?",
                new String[] {packageName});
    }
}
