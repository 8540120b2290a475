/*
 * Scans the downloader's root folder and the public Downloads folder on a worker thread for files
 * ending in .apk. It reads each one with PackageManager into a LocalApkBean and keeps those that
 * accept lets through. executeOn reports the start on the calling thread before the task runs.
 * onPostExecute then hands the collected list to the callback one bean at a time. Subclasses
 * narrow the results by overriding accept.
 */
package com.pp.assistant.worker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lib.common.async.BaseAsyncTask;
import com.lib.downloader.config.DownloadPaths;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.app.LocalApkBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Looks for APK files in the app's download folder and the public Downloads folder, on a worker
 * thread, and tells the callback of each one it accepts on the main thread.
 */
public class LocalApkScanner extends BaseAsyncTask<Void, Void, List<LocalApkBean>> {

    public interface Callback {
        void onScanStart();

        void onApkFound(LocalApkBean bean);
    }

    /**
     * Created lazily and only once, under the class lock; its single thread runs queued scans one
     * after another.
     */
    private static Executor defaultExecutor;

    protected final Callback callback;

    public LocalApkScanner(Callback callback) {
        this.callback = callback;
    }

    public static synchronized Executor getDefaultExecutor() {
        if (defaultExecutor == null) {
            defaultExecutor = Executors.newSingleThreadExecutor();
        }
        return defaultExecutor;
    }

    /**
     * Call on the main thread: the callback hears of the start at once.
     */
    public final void executeOn(Executor executor) {
        if (callback != null) {
            callback.onScanStart();
        }
        executeOnExecutor(executor, new Void[0]);
    }

    /**
     * Whether a found APK is reported; all are by default.
     */
    protected boolean accept(LocalApkBean bean) {
        return true;
    }

    @Override
    protected List<LocalApkBean> doInBackground(Void[] params) {
        List<LocalApkBean> found = new ArrayList<LocalApkBean>();
        Context context = PPApplication.getAppContext();
        List<File> dirs = new ArrayList<File>();
        // The download root may be null, and then only the public Downloads folder is scanned.
        String root = DownloadPaths.getRootDir();
        if (root != null) {
            dirs.add(new File(root));
        }
        dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        for (File dir : dirs) {
            // A depth of 3 reaches folders three levels below each starting folder: scan(root,3)
            // enters a with 2, b with 1 and c with 0, so files in root/a/b/c are read but c's
            // subfolders are skipped.
            scan(context, dir, found, 3);
        }
        return found;
    }

    private void scan(Context context, File dir, List<LocalApkBean> found, int depth) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder; a cancelled task stops at the
        // next folder it enters.
        if (files == null || isCancelled()) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0) {
                    scan(context, file, found, depth - 1);
                }
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                LocalApkBean bean = read(context, file);
                if (bean != null && accept(bean)) {
                    found.add(bean);
                }
            }
        }
    }

    private static LocalApkBean read(Context context, File file) {
        PackageManager packageManager = context.getPackageManager();
        // Null for a file that is not a parsable package, so such files are dropped from the
        // results.
        PackageInfo info = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
        if (info == null) {
            return null;
        }
        LocalApkBean bean = new LocalApkBean();
        bean.apkPath = file.getAbsolutePath();
        bean.packageName = info.packageName;
        bean.versionName = info.versionName;
        bean.versionCode = info.versionCode;
        bean.size = file.length();
        ApplicationInfo appInfo = info.applicationInfo;
        if (appInfo != null) {
            // Pointing the archive's ApplicationInfo at the file lets loadLabel read the label
            // from the APK's own resources.
            appInfo.sourceDir = bean.apkPath;
            appInfo.publicSourceDir = bean.apkPath;
            bean.name = String.valueOf(appInfo.loadLabel(packageManager));
        } else {
            bean.name = file.getName();
        }
        try {
            PackageInfo installed = packageManager.getPackageInfo(info.packageName, 0);
            bean.isInstalled = true;
            // Compared by versionCode only, so an equal or lower code counts as not new.
            bean.isNewVersion = info.versionCode > installed.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // For an app not installed, isNewVersion keeps the bean's default.
            bean.isInstalled = false;
        }
        return bean;
    }

    @Override
    protected void onPostExecute(List<LocalApkBean> result) {
        if (callback == null || result == null) {
            return;
        }
        for (LocalApkBean bean : result) {
            callback.onApkFound(bean);
        }
    }
}
