package com.pp.assistant.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;

import java.io.File;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Takes over the downloads of an older download database into the app's download manager, then
 * deletes that database.
 */
public final class DbMigrator {

    /**
     * Reads the downloads of one kind of database.
     */
    public interface Reader {
        List<RPPDTaskInfo> read(SQLiteDatabase db);
    }

    /**
     * Migrates one database file on the thread it runs on.
     */
    public static final class MigrateTask implements Runnable {

        final File dbFile;
        final Reader reader;

        public MigrateTask(File dbFile, Reader reader) {
            this.dbFile = dbFile;
            this.reader = reader;
        }

        @Override
        public void run() {
            SQLiteDatabase db = null;
            List<RPPDTaskInfo> tasks;
            try {
                db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
                tasks = reader.read(db);
            } catch (RuntimeException e) {
                // keeps the database so its downloads can be taken over on a later run
                return;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            if (tasks != null) {
                for (RPPDTaskInfo task : tasks) {
                    // marks the task as taken over and not started yet
                    task.setWdjDlSyncTaskStatus(1);
                    TaskManager.getInstance().createTask(task);
                }
            }
            SQLiteDatabase.deleteDatabase(dbFile);
        }
    }

    /**
     * A task's unique id made from its address, for downloads that have no resource id.
     */
    static long uniqueIdOf(String url) {
        CRC32 crc = new CRC32();
        crc.update(url.getBytes());
        return crc.getValue();
    }

    /**
     * A download task from the columns an old database keeps; null without an address.
     */
    public static RPPDTaskInfo newTask(String url, String title, String localPath, long totalBytes, long currentBytes,
                                String packageName) {
        if (url == null || url.length() == 0) {
            return null;
        }
        RPPDTaskInfo task = RPPDTaskInfo.createDTaskInfo();
        task.setUniqueId(uniqueIdOf(url));
        task.setDUrl(url);
        task.setOriginalURL(url);
        task.setShowName(title != null ? title : url.substring(url.lastIndexOf('/') + 1));
        if (localPath != null) {
            task.setLocalPath(localPath);
        }
        task.setFileSize(totalBytes);
        task.setDSize(currentBytes);
        if (packageName != null) {
            task.setPackageName(packageName);
        }
        return task;
    }
}
