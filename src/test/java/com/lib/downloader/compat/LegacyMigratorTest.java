/*
 * Checks that migrating the old downloader's tables gives up when one row cannot be read. The test
 * seeds the old preferences and a two-task table whose second name is a blob, then runs migrate.
 * It expects false, launchCode left at 0, and the old database file still holding both task rows.
 */
package com.lib.downloader.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lib.downloader.storage.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The one-time copy of the old downloader's tables, as the download engine runs it at its start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegacyMigratorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRowThatCannotBeReadLeavesTheOldTasksForTheNextTry() {
        // the old app ran here and left two downloads; the second one's name is not text
        app.getSharedPreferences("pp_download_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("first_launch", false).commit();
        // The database is created under LegacyDatabaseHelper.NAME, so the migrator finds it by
        // that name.
        SQLiteDatabase old = app.openOrCreateDatabase(LegacyDatabaseHelper.NAME, Context.MODE_PRIVATE, null);
        old.execSQL("create table pp_download (_id integer primary key, url text, path text, icon text,"
                + " name text, size integer, dsize integer, type integer, state integer, time integer,"
                + " err integer, retry integer, bp integer, extra text, net integer)");
        // The segment table is created but left empty, so any failure comes from the task rows.
        old.execSQL("create table pp_download_seg (_id integer primary key, task integer, offset integer,"
                + " seg_size integer, dsize integer)");
        old.execSQL("insert into pp_download values (1, 'http://cdn.example/a.apk', '/sdcard/pp/a.apk', null,"
                + " 'Notes', 2000, 500, 1, 3, 90, -1, 0, 1, null, 1)");
        // x'00ff' stores a blob, not text, in the name column, which makes this the row that
        // cannot be read.
        old.execSQL("insert into pp_download values (2, 'http://cdn.example/b.apk', '/sdcard/pp/b.apk', null,"
                + " x'00ff', 3000, 0, 1, 3, 90, -1, 0, 1, null, 1)");
        // Closing here leaves migrate to open the file on its own.
        old.close();

        assertFalse(LegacyMigrator.migrate(app));
        assertEquals(0, PrefsStore.getInstance(app).launchCode);
        // The old file is neither deleted nor emptied, so both tasks remain for a later attempt.
        assertTrue(app.getDatabasePath(LegacyDatabaseHelper.NAME).exists());
        SQLiteDatabase kept = app.openOrCreateDatabase(LegacyDatabaseHelper.NAME, Context.MODE_PRIVATE, null);
        assertEquals(2, DatabaseUtils.queryNumEntries(kept, "pp_download"));
        kept.close();
    }
}
