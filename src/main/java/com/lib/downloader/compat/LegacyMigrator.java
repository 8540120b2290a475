/*
 * Moves download records from the legacy database into the current one once per install, then
 * drops the legacy data. migrate decides from two preference stores whether work is needed. Only
 * when neither a first launch nor a stored launchCode applies does it call migrateTasks, which
 * loads tasks and segments through the legacy DAOs and inserts them in one transaction. Only a
 * successful copy deletes the legacy database and sets launchCode, so a failed copy runs again on
 * the next call.
 */
package com.lib.downloader.compat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lib.common.tool.FileUtils2;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.info.TaskSegInfo;
import com.lib.downloader.storage.DatabaseHelper;
import com.lib.downloader.storage.PrefsStore;
import com.lib.downloader.storage.SegmentDao;
import com.lib.downloader.storage.TaskDao;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;

import java.util.List;

public final class LegacyMigrator {

    public static boolean migrate(Context context) {
        boolean isMigrated = false;
        System.currentTimeMillis();
        try {
            LegacyPrefs prefs = LegacyPrefs.getInstance(context);
            PrefsStore taskPrefs = PrefsStore.getInstance(context);
            // On a first launch nothing is copied: launchCode is set, the flag is cleared and
            // committed, and the add-on folder is removed without touching any tables.
            if (prefs.firstLaunch) {
                taskPrefs.launchCode = 1;
                taskPrefs.save();
                prefs.firstLaunch = false;
                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putBoolean("first_launch", prefs.firstLaunch);
                editor.commit();
                FileUtils2.deleteFileOrDirectory(AddonPaths.getAddonDir());
                isMigrated = true;
            } else if (taskPrefs.launchCode != 0) {
                isMigrated = true;
            } else if (migrateTasks(context)) {
                LegacyDatabaseHelper.getInstance(context);
                LegacyDatabaseHelper.deleteLegacy(context);
                taskPrefs.launchCode = 1;
                taskPrefs.save();
                FileUtils2.deleteFileOrDirectory(AddonPaths.getAddonDir());
                isMigrated = true;
            }
        } catch (Exception e) {
        }
        return isMigrated;
    }

    /**
     * Returns true when there are no legacy tasks, so an empty legacy store still counts as
     * migrated, and false when a legacy table could not be read.
     */
    private static boolean migrateTasks(Context context) {
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();
        DownloadTaskDao taskDao = DownloadTaskDao.getInstance(context);
        DownloadSegmentDao segmentDao = DownloadSegmentDao.getInstance(context);
        List<RPPDTaskInfo> taskInfoList = taskDao.loadTasks();
        List<TaskSegInfo> segInfoList = segmentDao.loadSegments();
        // A table that could not be read whole is left for the next try.
        if (taskInfoList == null || segInfoList == null) {
            return false;
        }
        // An empty task list returns true without copying segments, even if the segment table has
        // rows.
        if (!taskInfoList.isEmpty()) {
            try {
                database.beginTransaction();
                boolean success = false;
                for (int i = 0; i < taskInfoList.size(); i++) {
                    RPPDTaskInfo taskInfo = taskInfoList.get(i);
                    // Completed apk tasks whose file still exists take their label and package
                    // details from the archive; an archive that cannot be parsed skips the task,
                    // so it is not inserted.
                    if (taskInfo.isApkFile() && taskInfo.isCompleted()) {
                        String localPath = taskInfo.getLocalPath();
                        if (FileUtils2.isPathExists(localPath)) {
                            String label = PackageUtils.getApkLabel(PPApplication.getAppContext(), localPath);
                            if (!TextUtils.isEmpty(label)) {
                                taskInfo.setShowName(label);
                            }
                            PackageInfo packageInfo = PackageUtils.getPackageArchiveInfo(PPApplication.getAppContext(), localPath);
                            if (packageInfo == null) {
                                continue;
                            }
                            taskInfo.setPackageName(packageInfo.packageName);
                            taskInfo.setVersonName(packageInfo.versionName);
                            taskInfo.setVersionCode(packageInfo.versionCode);
                        }
                    }
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure without
                    // throwing, so only positive ids are stored on the task.
                    int primaryKey = (int) database.insert("downloader", null, TaskDao.toContentValues(taskInfo));
                    if (primaryKey > 0) {
                        taskInfo.setTaskId(primaryKey);
                    }
                }
                for (int i = 0; i < segInfoList.size(); i++) {
                    TaskSegInfo segInfo = segInfoList.get(i);
                    // Segments get their new row id as segId the same way; their uniqueId was
                    // already packed by DownloadSegmentDao.
                    int primaryKey = (int) database.insert("downloader_seg", null, SegmentDao.toContentValues(segInfo));
                    if (primaryKey > 0) {
                        segInfo.segId = primaryKey;
                    }
                }
                success = true;
                // Marking success before endTransaction commits every insert together; the catch
                // paths end the transaction without it, so nothing from a failed run is kept.
                database.setTransactionSuccessful();
                try {
                    database.endTransaction();
                    return success;
                } catch (Exception e) {
                    return success;
                }
            } catch (Exception e) {
                try {
                    database.endTransaction();
                    return false;
                } catch (Exception ignored) {
                    return false;
                }
            } catch (Throwable t) {
                try {
                    database.endTransaction();
                } catch (Exception ignored) {
                }
                throw t;
            }
        }
        return true;
    }

}
