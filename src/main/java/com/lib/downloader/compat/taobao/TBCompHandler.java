/*
 * Imports download records kept in an older format into the current database once, and then clears
 * leftover files. The records come from a JSON item list under the app's files folder and from an
 * appcenter folder on external storage. restoreTBDownloaderRecord sets the time cutoff and the
 * once-only flag, then checks that the stored version code is above 1318. restoreTaobaoDb gathers
 * tasks from both sources and inserts them in one transaction. Only when that succeeds does
 * deleteFiles remove a fixed set of caches, databases and preference files older than the cutoff.
 * Entries from the JSON list replace equal ones found by the folder scan.
 */
package com.lib.downloader.compat.taobao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.lib.common.tool.FileUtils2;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.storage.DatabaseHelper;
import com.lib.downloader.storage.PrefsStore;
import com.lib.downloader.storage.TaskDao;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TBCompHandler {
    public static final String KEY_VERSION_CODE = "key_version_code";
    public static final String SP_SETTING = "taoapp_setting";
    private static final String TAG = "TBCompHandler";
    public static final int VERSION_CODE_TAO_BAO_425 = 1318;
    /**
     * The cutoff is shared by restoreTBDownloaderRecord, deleteFile and restoreTaobaoDb: ten
     * seconds before the restore began. Files newer than it survive deletion, and task ids count
     * down from it.
     */
    private static long mStartTime = 0;

    // Only entries last modified before mStartTime are removed.
    private static void deleteFile(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                boolean deleteDir;
                if (file.lastModified() < mStartTime) {
                    deleteDir = true;
                } else {
                    deleteDir = false;
                }
                // Children are visited even when the directory itself is newer, so old files
                // inside a recently touched folder are still removed.
                for (File childFile : file.listFiles()) {
                    deleteFile(childFile);
                }
                // File.delete cannot remove a directory that still has entries, so a folder that
                // keeps any newer file stays.
                if (deleteDir) {
                    file.delete();
                }
            } else if (file.lastModified() < mStartTime) {
                file.delete();
            }
        }
    }

    /**
     * Pushes fixed paths under the app's data folder onto a stack and passes each existing one to
     * deleteFile, so the age cutoff applies to every entry; they are handled in reverse order of
     * pushing.
     */
    private static void deleteFiles() {
        Stack<File> deleteFiles = new Stack();
        // The app data folder is taken as the parent of getCacheDir(), and app_webview and
        // shared_prefs are resolved under it.
        deleteFiles.push(new File(PPApplication.getInstance().getCacheDir().getParent() + File.separator + "app_webview/"));
        deleteFiles.push(new File(PPApplication.getInstance().getCacheDir().getPath()));
        deleteFiles.push(PPApplication.getInstance().getDatabasePath("media_library.db"));
        deleteFiles.push(PPApplication.getInstance().getDatabasePath("media_library.db-journal"));
        String filePrefix = PPApplication.getInstance().getFilesDir().getPath() + File.separator;
        deleteFiles.push(new File(filePrefix + "boot.jpg"));
        deleteFiles.push(new File(filePrefix + "downloadInfo/"));
        deleteFiles.push(new File(filePrefix + "file_sync_cache/"));
        deleteFiles.push(new File(filePrefix + "libndkutils.so"));
        deleteFiles.push(new File(filePrefix + "persist_images/"));
        deleteFiles.push(new File(filePrefix + "taoapp_file_cache/"));
        deleteFiles.push(new File(PPApplication.getInstance().getCacheDir().getParent() + File.separator + "shared_prefs/"));
        while (!deleteFiles.isEmpty()) {
            File file = deleteFiles.pop();
            if (file.exists()) {
                deleteFile(file);
            }
        }
    }

    /**
     * Parses each file in taoapp_file_cache whose name starts with download_item_key_new. Each
     * completed parse replaces the previous result, so with several files the last one listFiles
     * yields wins. JSON and missing-file errors are ignored and keep the earlier result.
     */
    private static TaobaoDownloadList getTaobaoDownloadList() {
        TaobaoDownloadList itemList = null;
        File downloadFile = new File(PPApplication.getInstance().getFilesDir().getPath() + File.separator + "taoapp_file_cache");
        if (downloadFile.isDirectory()) {
            for (File f : downloadFile.listFiles()) {
                if (f.exists() && f.getName().startsWith("download_item_key_new")) {
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                        itemList = new Gson().fromJson(reader, TaobaoDownloadList.class);
                    } catch (JsonSyntaxException e) {
                    } catch (JsonIOException e) {
                    } catch (FileNotFoundException e) {
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Collects tasks first from every .jpg and .mp3 under the external appcenter folder, then from
     * the parsed item list. Returns null when neither source created a list.
     */
    private static List<RPPDTaskInfo> getTaobaoDownloads() {
        List<RPPDTaskInfo> taskList = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File appcenterFile = new File(Environment.getExternalStorageDirectory() + File.separator + "appcenter");
            if (appcenterFile.exists() && appcenterFile.isDirectory()) {
                taskList = new ArrayList();
                List<RPPDTaskInfo> listFromAppcenter = getTaskInfoByFile(appcenterFile);
                if (listFromAppcenter != null && !listFromAppcenter.isEmpty()) {
                    taskList.addAll(listFromAppcenter);
                }
            }
        }
        TaobaoDownloadList downloadList = getTaobaoDownloadList();
        if (downloadList != null) {
            List<TaobaoDownloadItem> itemList = downloadList.getList();
            if (itemList != null && !itemList.isEmpty()) {
                RPPDTaskInfo taskInfo;
                List<RPPDTaskInfo> tmp = taskList;
                for (TaobaoDownloadItem item : itemList) {
                    File file = new File(item.getPath());
                    // Item resource_type 5 becomes resType 3 and 3 becomes 0; any other type keeps
                    // the sentinel, and the item is skipped.
                    int resType = Integer.MIN_VALUE;
                    if (item.getResource_type() == 5) {
                        resType = 3;
                    } else if (item.getResource_type() == 3) {
                        resType = 0;
                    }
                    if (resType != Integer.MIN_VALUE) {
                        String path = item.getPath();
                        // A path ending in .apktmp loses its last three characters before being
                        // passed to createFileTask; for example, game.apktmp becomes game.apk.
                        if (path != null && path.endsWith(".apktmp")) {
                            path = path.substring(0, path.length() - 3);
                        }
                        taskInfo = DownloadTaskFactory.createFileTask(item.getDownloadUrl(), item.getIcon(), path, item.getResource_name());
                        taskInfo.setThreadCnt(1);
                        taskInfo.setResType(resType);
                        taskInfo.setIconUrl(item.getIcon());
                        TaobaoAppInfo taobaoAppInfo = item.getApp();
                        // restoreTaobaoDb replaces this id before inserting the task.
                        if (file.exists()) {
                            taskInfo.setUniqueId(file.lastModified());
                        } else {
                            taskInfo.setUniqueId(System.currentTimeMillis());
                        }
                        if (taobaoAppInfo != null) {
                            taskInfo.setPackageName(taobaoAppInfo.getPackageName());
                            taskInfo.setVersonName(taobaoAppInfo.getVersionName());
                            taskInfo.setVersionCode(taobaoAppInfo.getVersionCode());
                            taskInfo.setResId(taobaoAppInfo.getApkId());
                        }
                        // Below 100 percent, the total comes from the item and the downloaded size
                        // from the partial file's length; bpSupport is set and the state is 3.
                        if (item.getDownpercent() < 100) {
                            taskInfo.setFileSize(item.getSoftwareSize());
                            long fileSize = 0;
                            if (file.exists()) {
                                fileSize = file.length();
                                // The partial file is renamed to the stripped path plus .tp, so
                                // game.apktmp becomes game.apk.tp; a null path or one already
                                // ending in .tp leaves the file in place.
                                if (!(path == null || path.endsWith(".tp"))) {
                                    file.renameTo(new File(path + ".tp"));
                                }
                            }
                            taskInfo.setBpSupport(true);
                            taskInfo.setDSize(fileSize);
                            taskInfo.setState(3);
                        } else if (file.exists()) {
                            taskInfo.setFileSize(file.length());
                            taskInfo.setDSize(taskInfo.getFileSize());
                            taskInfo.setState(4);
                        }
                        // An entry equal by RPPDTaskInfo.equals is removed first, so the item-list
                        // version takes its place at the end.
                        if (tmp == null) {
                            tmp = new ArrayList();
                            tmp.add(taskInfo);
                        } else {
                            if (tmp.contains(taskInfo)) {
                                tmp.remove(taskInfo);
                            }
                            tmp.add(taskInfo);
                        }
                    }
                }
                taskList = tmp;
            }
        }
        return taskList;
    }

    /**
     * Recursively turns .jpg files into resType 5 tasks and .mp3 files into resType 3 tasks, each
     * with state 4 and both sizes equal to the file length. Any other single file gives null; a
     * directory gives a list, possibly empty.
     */
    private static List<RPPDTaskInfo> getTaskInfoByFile(File file) {
        List<RPPDTaskInfo> taskList = null;
        RPPDTaskInfo task;
        if (file != null && file.exists()) {
            List<RPPDTaskInfo> tmp;
            if (file.isDirectory()) {
                tmp = new ArrayList();
                for (File f : file.listFiles()) {
                    List<RPPDTaskInfo> listFromDir = getTaskInfoByFile(f);
                    if (listFromDir != null && !listFromDir.isEmpty()) {
                        tmp.addAll(listFromDir);
                    }
                }
                taskList = tmp;
            } else if (file.isFile()) {
                Bundle bundle = new Bundle();
                bundle.putLong("unique_id", file.lastModified());
                int resType = Integer.MIN_VALUE;
                if (file.getName().endsWith(".jpg")) {
                    resType = 5;
                } else if (file.getName().endsWith(".mp3")) {
                    resType = 3;
                }
                task = null;
                if (resType != Integer.MIN_VALUE) {
                    task = DownloadTaskFactory.createFileTask(null, null, file.getAbsolutePath(), FileUtils2.getFileName(file.getName()));
                    task.setResType(resType);
                    task.setThreadCnt(1);
                }
                if (task != null) {
                    // The unique id is the file's modification time, so files with equal times
                    // share an id here.
                    task.setUniqueId(file.lastModified());
                    task.setShowName(FileUtils2.getFileName(file.getName()));
                    task.setResType(resType);
                    task.setLocalPath(file.getAbsolutePath());
                    task.setState(4);
                    task.setFileSize(file.length());
                    task.setDSize(task.getFileSize());
                    tmp = new ArrayList();
                    taskList = tmp;
                    taskList.add(task);
                }
            }
        }
        return taskList;
    }

    /**
     * Runs the import at most once, only when restoreFlag is unset and the stored version code is
     * above 1318; returns true only when the import committed.
     */
    public static boolean restoreTBDownloaderRecord(Context context) {
        boolean restored = false;
        // The cutoff sits ten seconds in the past; for example, a start at 50000 ms gives 40000,
        // so files touched just before or during the restore are not deleted.
        mStartTime = System.currentTimeMillis() - 10000;
        try {
            PrefsStore prefs = PrefsStore.getInstance(context);
            int versionCode = context.getSharedPreferences(SP_SETTING, 0).getInt(KEY_VERSION_CODE, 0);
            if (!prefs.restoreFlag && versionCode > VERSION_CODE_TAO_BAO_425) {
                // The flag is set before importing and saved once the import returns, whether or
                // not it succeeded, so a failed import is not retried; files are deleted only
                // after success.
                prefs.restoreFlag = true;
                restored = restoreTaobaoDb(context);
                prefs.save();
                if (restored) {
                    deleteFiles();
                }
            }
        } catch (Exception e) {
        }
        return restored;
    }

    /**
     * Inserts every gathered task into the downloader table in one transaction; a failure to begin
     * the transaction is ignored and the inserts still run.
     */
    public static boolean restoreTaobaoDb(Context context) {
        boolean isSuccess = false;
        List<RPPDTaskInfo> taskList = getTaobaoDownloads();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();
        try {
            database.beginTransaction();
        } catch (Exception e) {
        }
        // Inserted tasks get unique ids counting down from the start time in steps of 10.
        int num = 1;
        try {
            // When getTaobaoDownloads returns null, size() throws and the catch below ends the
            // transaction and returns false.
            for (int i = 0; i < taskList.size(); i++) {
                RPPDTaskInfo taskInfo = taskList.get(i);
                // Completed apk files still on disk take their label and package details from the
                // archive; an archive that cannot be parsed skips the task, which then does not
                // advance num.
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
                // With mStartTime 40000, the first two inserted tasks reach makeUniqueId with
                // 39990 and 39980, each together with its resType.
                taskInfo.setUniqueId(DownloadTaskFactory.makeUniqueId(taskInfo.getResType(), mStartTime - num * 10));
                num++;
                // insert returns -1 on failure without throwing, so a failed row gets no task id
                // and the transaction still commits.
                int primaryKey = (int) database.insert("downloader", null, TaskDao.toContentValues(taskInfo));
                if (primaryKey > 0) {
                    taskInfo.setTaskId(primaryKey);
                }
            }
            isSuccess = true;
            // Marked successful only after the whole loop; the catch paths end the transaction
            // unmarked, so no partial import is kept.
            database.setTransactionSuccessful();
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
        try {
            database.endTransaction();
            return isSuccess;
        } catch (Exception e) {
            return isSuccess;
        }
    }
}
