/*
 * Keeps one shared, lock-guarded model of the installed apps, the offered and ignored updates, and
 * the queued package jobs. Installed apps come from a full scan on a background thread and from
 * package broadcasts that patch single entries; a broadcast during a scan makes that scan read
 * again. The update lists are loaded from files, replaced by the server's answer, and matched
 * against the installed apps by matchUpdates under the instance lock. Results are posted to the
 * main thread through copy-on-write listener lists. Jobs go into PackageTaskQueue and then to
 * PackageInstaller.
 */
package com.pp.assistant.packagemanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lib.common.async.TaskExecutor;
import com.lib.common.tool.ByteCodec;
import com.lib.common.notify.NotificationHelper;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.shell.pkg.utils.PackageUtils;
import com.lib.common.receiver.PackageReceiver;
import com.pp.assistant.PPApplication;
import com.pp.assistant.contentprovider.PPFileContentProvider;
import com.pp.assistant.data.UpdateTicketData;
import com.pp.assistant.install.InstallManager;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.listener.OnUpdateListener;
import com.pp.assistant.packagemanager.listener.PackageChangeListener;
import com.pp.assistant.packagemanager.listener.PackageScanListener;
import com.pp.assistant.packagemanager.listener.UpdateListener;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.packagemanager.update.UpdateNotificationTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's view of the apps on the device: the installed apps (read through the system's
 * PackageManager and kept current by the package broadcasts), the updates offered for them and
 * the package jobs (install, uninstall, move, launch) waiting or running.
 */
public final class PackageManager implements PackageReceiver.PackageListener {

    /** The file the update list is kept in, under the files folder. */
    static final String UPDATE_LIST_FILE = "update_app_list";

    /** The file the ignored updates are kept in, under the files folder. */
    static final String UPDATE_IGNORE_FILE = "update_ignore_list";

    private static PackageManager instance;

    /**
     * Jobs per package. The broadcast handlers take a package's job out of pendingTasks when that
     * package is added or removed.
     */
    public final PackageTaskQueue taskQueue = new PackageTaskQueue();

    public final PackageInstaller installController = PackageInstaller.getInstance();

    /**
     * Installed apps by package name, in scan order. Guarded by this instance's lock; only a
     * finished scan replaces the whole map, while broadcasts patch single entries.
     */
    private final Map<String, LocalAppBean> installedApps = new LinkedHashMap<String, LocalAppBean>();
    /**
     * Becomes true after the first successful scan and stays true. Until then, dropStale and
     * matchUpdates leave the update lists as they are, and getLocalAppBean asks the system
     * directly.
     */
    private boolean scanned;
    private boolean scanning;
    /** A package came or went while a scan ran, whose read may be from before: it reads again. */
    private boolean rescan;

    /**
     * Offered updates, guarded by the instance lock; filled from UPDATE_LIST_FILE and then
     * replaced by the server's answer.
     */
    private final List<UpdateAppBean> updateList = new ArrayList<UpdateAppBean>();
    /** The updates the user chose not to be offered; by package, kept in UPDATE_IGNORE_FILE. */
    private final List<UpdateAppBean> ignoreList = new ArrayList<UpdateAppBean>();
    /**
     * Set once a list has come from the file or the server; it decides whether a new listener or
     * request gets the list at once.
     */
    private boolean updateListLoaded;

    /**
     * Copy-on-write lists, so the main thread can iterate them while entries remove themselves
     * during the loop, as OneShotScanListener and deliverUpdateList do.
     */
    private final List<UpdateListener> updateListeners = new CopyOnWriteArrayList<UpdateListener>();
    private final List<OnUpdateListener> updateRequests = new CopyOnWriteArrayList<OnUpdateListener>();
    private final List<PackageChangeListener> changeListeners = new CopyOnWriteArrayList<PackageChangeListener>();
    private final List<PackageScanListener> scanListeners = new CopyOnWriteArrayList<PackageScanListener>();

    private PackageManager() {
        // The single instance registers for package broadcasts once, when it is created.
        PackageReceiver.addListener(PPApplication.getAppContext(), this);
    }

    public static synchronized PackageManager getInstance() {
        if (instance == null) {
            instance = new PackageManager();
        }
        return instance;
    }

    // ------------------------------------------------------------------ installed apps

    /**
     * Reads the installed apps on a background thread; the callback, which may be null, and the
     * scan listeners get the list on the main thread.
     */
    public final void queryInstalledApps(final PackageScanListener callback) {
        // The callback is added before the running check, so a caller that arrives during a scan
        // still hears that scan's result.
        if (callback != null) {
            scanListeners.add(new OneShotScanListener(callback));
        }
        // Only one scan runs at a time; a later call just waits with the listeners for the running
        // scan.
        synchronized (this) {
            if (scanning) {
                return;
            }
            scanning = true;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Context context = PPApplication.getAppContext();
                List<PackageInfo> packages;
                try {
                    // GET_SIGNATURES is requested because toBean stores each app's signature as
                    // hex.
                    packages = context.getPackageManager().getInstalledPackages(android.content.pm.PackageManager.GET_SIGNATURES);
                } catch (RuntimeException e) {
                    // the read failed: the apps known so far stay as they are
                    synchronized (PackageManager.this) {
                        scanning = false;
                        rescan = false;
                    }
                    return;
                }
                // The new map is built outside the lock, so readers keep seeing the old apps until
                // the swap below.
                Map<String, LocalAppBean> apps = new LinkedHashMap<String, LocalAppBean>();
                for (PackageInfo info : packages) {
                    LocalAppBean bean = toBean(context, info);
                    if (bean != null) {
                        apps.put(bean.packageName, bean);
                    }
                }
                final List<LocalAppBean> result;
                synchronized (PackageManager.this) {
                    // A broadcast arrived during this read, so the result is dropped and this same
                    // Runnable is queued again. scanning stays true, so callers keep waiting for
                    // the fresh list.
                    if (rescan) {
                        rescan = false;
                        TaskExecutor.getInstance().execute(this);
                        return;
                    }
                    // The swap, the scanned flag and the update matching happen in one locked
                    // step, so no reader sees apps and update links out of step.
                    installedApps.clear();
                    installedApps.putAll(apps);
                    scanned = true;
                    scanning = false;
                    matchUpdates();
                    result = new ArrayList<LocalAppBean>(installedApps.values());
                }
                // Listeners get a copy, so a later scan or broadcast does not change the list they
                // were given.
                PPApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (PackageScanListener listener : scanListeners) {
                            listener.onScanFinished(result);
                        }
                    }
                });
            }
        });
    }

    public final synchronized LocalAppBean getLocalAppBean(String packageName) {
        if (packageName == null) {
            return null;
        }
        LocalAppBean bean = installedApps.get(packageName);
        // After the first scan, a missing entry means the app is not installed. Before it, the
        // system is asked; any failure, such as an unknown package, gives null, and the answer is
        // not stored.
        if (bean == null && !scanned) {
            // before the first scan the system is asked directly
            Context context = PPApplication.getAppContext();
            try {
                bean = toBean(context, context.getPackageManager().getPackageInfo(packageName, android.content.pm.PackageManager.GET_SIGNATURES));
            } catch (Exception e) {
                bean = null;
            }
        }
        return bean;
    }

    public final synchronized boolean isScanned() {
        return scanned;
    }

    /**
     * Returns null when the info or its application info is missing.
     */
    static LocalAppBean toBean(Context context, PackageInfo info) {
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        LocalAppBean bean = new LocalAppBean();
        bean.packageName = info.packageName;
        bean.versionName = info.versionName;
        bean.versionCode = info.versionCode;
        bean.installTime = info.firstInstallTime;
        bean.updateTime = info.lastUpdateTime;
        // appType is 1 for a system app, else 0; location is 2 on external storage, else 1.
        bean.appType = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
        bean.location = (appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0 ? 2 : 1;
        // moveType is the location the app could move to, or 0 when it cannot move. For a
        // non-system app with auto or prefer-external install location, one on internal storage
        // (1) gets 3 - 1 = 2, and one on external storage (2) gets 1.
        bean.moveType = bean.appType != 1 && (info.installLocation == PackageInfo.INSTALL_LOCATION_AUTO
                || info.installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL) ? 3 - bean.location : 0;
        bean.apkPath = appInfo.sourceDir;
        bean.signature = ByteCodec.toHex(PackageUtils.getSignatureBytes(info));
        if (appInfo.sourceDir != null) {
            // size counts only the base APK file; File.length gives 0 when the file cannot be
            // read.
            bean.size = new File(appInfo.sourceDir).length();
        }
        CharSequence label = null;
        try {
            label = appInfo.loadLabel(context.getPackageManager());
        } catch (RuntimeException e) {
        }
        // Falls back to the package name when the label is null or loading it threw.
        bean.name = label == null ? info.packageName : label.toString();
        return bean;
    }

    // ------------------------------------------------------------------ package broadcasts

    @Override
    public final void onPackageChanged(String packageName) {
        // The system is asked again for the added or updated package; if that fails, the broadcast
        // changes nothing and nobody is told.
        Context context = PPApplication.getAppContext();
        LocalAppBean bean;
        try {
            bean = toBean(context, context.getPackageManager().getPackageInfo(packageName, android.content.pm.PackageManager.GET_SIGNATURES));
        } catch (Exception e) {
            bean = null;
        }
        if (bean == null) {
            return;
        }
        synchronized (this) {
            installedApps.put(packageName, bean);
            // Marks a running scan to read again, since it may have read the package list before
            // this change.
            rescan = scanning;
            matchUpdates();
        }
        // A queued job for the package is finished by this event: the installer is told it
        // succeeded, and that job goes to the listeners. Without one, an install job is built from
        // the installed app, so the listeners still get a job.
        PackageTask task = taskQueue.pendingTasks.remove(packageName);
        if (task != null) {
            InstallManager.onInstallFinished(task, true);
        } else {
            task = PackageTask.createInstallTask(-1L, packageName, bean.name, bean.versionName,
                    bean.versionCode, bean.apkPath);
        }
        // Forced to ACTION_ADD whatever kind of job was queued, such as a retry or restore job.
        task.actionType = PackageTask.ACTION_ADD;
        // The update listeners are always told here, because matchUpdates may have dropped an
        // update that the new version satisfies.
        notifyPackageChanged(task, true);
    }

    @Override
    public final void onPackageRemoved(String packageName) {
        LocalAppBean bean;
        synchronized (this) {
            // bean is null when the package was never recorded; the uninstall job then uses the
            // package name as its name, with no version.
            bean = installedApps.remove(packageName);
            rescan = scanning;
        }
        PackageTask task = taskQueue.pendingTasks.remove(packageName);
        if (task == null) {
            task = PackageTask.createUninstallTask(packageName, bean == null ? packageName : bean.name,
                    bean == null ? null : bean.versionName, bean == null ? 0 : bean.versionCode);
        }
        task.actionType = PackageTask.ACTION_REMOVE;
        // The update listeners are told only when an offered update for the package was removed.
        notifyPackageChanged(task, removeUpdate(packageName));
    }

    private void notifyPackageChanged(final PackageTask task, final boolean updatesChanged) {
        PPApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PackageChangeListener listener : changeListeners) {
                    listener.onPackageChanged(task);
                }
                if (updatesChanged) {
                    List<UpdateAppBean> list = getUpdateList();
                    for (UpdateListener listener : updateListeners) {
                        listener.onUpdateListChanged(list);
                    }
                }
            }
        });
    }

    public final void addPackageChangeListener(PackageChangeListener listener) {
        // A listener added twice is ignored, so each event calls it once.
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public final void addPackageScanListener(PackageScanListener listener) {
        if (listener != null && !scanListeners.contains(listener)) {
            scanListeners.add(listener);
        }
    }

    /**
     * Removes the object from every listener list it is in.
     */
    public static void removeListeners(Object listener) {
        // Takes Object so that one call clears an object registered under several listener types;
        // remove does nothing in a list that does not hold it.
        PackageManager manager = getInstance();
        manager.changeListeners.remove(listener);
        manager.scanListeners.remove(listener);
        manager.updateListeners.remove(listener);
        manager.updateRequests.remove(listener);
    }

    // ------------------------------------------------------------------ updates

    /**
     * Reads the kept update and ignore lists again and matches them with the installed apps; the
     * update listeners and waiting requests get the result. Then the installed apps are sent to
     * the server (command 8), whose answer, the updates offered for them, replaces the list.
     */
    public final void refreshUpdateList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The files are read outside the lock; only the list swap and the matching hold
                // it.
                List<UpdateAppBean> stored = PPFileContentProvider.loadUpdateAppList(UPDATE_LIST_FILE);
                List<UpdateAppBean> ignored = PPFileContentProvider.loadUpdateAppList(UPDATE_IGNORE_FILE);
                synchronized (PackageManager.this) {
                    updateList.clear();
                    if (stored != null) {
                        updateList.addAll(stored);
                    }
                    ignoreList.clear();
                    if (ignored != null) {
                        ignoreList.addAll(ignored);
                    }
                    matchUpdates();
                    updateListLoaded = true;
                }
                PPApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners first get the stored list. The fresh scan then feeds the
                        // server request, whose answer comes back through onUpdatesAnswered.
                        deliverUpdateList();
                        queryInstalledApps(new PackageScanListener() {
                            @Override
                            public void onScanFinished(List<LocalAppBean> apps) {
                                requestUpdates(apps);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Asks the server which of the apps have a newer version.
     */
    final void requestUpdates(List<LocalAppBean> apps) {
        LoadingInfo info = new LoadingInfo("update", "update");
        info.commandId = 8;
        // The apps from the scan are sent as the request content.
        info.addArg("content", apps);
        RequestManager.getInstance().submit(info, new HttpTaskManager.LoadingListener() {
            @Override
            public boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo loadingInfo,
                                                HttpResultData data) {
                onUpdatesAnswered(((UpdateTicketData) data).listData);
                return true;
            }

            @Override
            public boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo loadingInfo,
                                                HttpErrorData error) {
                return false;
            }
        });
    }

    /**
     * The server's updates replace the list, which is kept; the ignored ones stay ignored.
     */
    final void onUpdatesAnswered(List<UpdateAppBean> updates) {
        final List<UpdateAppBean> kept;
        synchronized (this) {
            // The answer replaces the offered list as a whole; a null or empty answer leaves no
            // updates offered. matchUpdates then takes the ignored packages out again.
            updateList.clear();
            if (updates != null) {
                updateList.addAll(updates);
            }
            matchUpdates();
            updateListLoaded = true;
            // A copy is taken under the lock, then saved on a background thread and delivered on
            // the main thread, so neither step holds the lock.
            kept = new ArrayList<UpdateAppBean>(updateList);
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PPFileContentProvider.saveUpdateAppList(kept, UPDATE_LIST_FILE);
            }
        });
        PPApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deliverUpdateList();
                // The notification is shown only when at least one update survived matching.
                if (!kept.isEmpty()) {
                    NotificationHelper.show(new UpdateNotificationTask(kept));
                }
            }
        });
    }

    /**
     * Drops offered and ignored updates whose app is gone or already at that version, takes the
     * ignored packages out of the offered ones, and links the others to their installed app.
     * Needs the lock.
     */
    private void matchUpdates() {
        // Links are cleared first, so an app whose update was dropped loses its link.
        for (LocalAppBean app : installedApps.values()) {
            app.updateAppBean = null;
        }
        // Ignored entries are pruned first. For example, with version 12 ignored and the app later
        // updated to 12, the entry is dropped, so a server offer of 13 is no longer hidden by it.
        dropStale(ignoreList);
        // The loop runs backwards so that removing by index does not skip the next entry.
        for (int i = updateList.size() - 1; i >= 0; i--) {
            if (indexOf(ignoreList, updateList.get(i).packageName) >= 0) {
                updateList.remove(i);
            }
        }
        dropStale(updateList);
        // After dropStale, only updates whose app is installed remain, so get() below finds an app
        // for each one.
        if (scanned) {
            for (UpdateAppBean update : updateList) {
                installedApps.get(update.packageName).updateAppBean = update;
            }
        }
    }

    /**
     * Once the installed apps are known, drops the updates that are not newer than the installed
     * version, or whose app is not installed, and gives the others the installed version.
     */
    private void dropStale(List<UpdateAppBean> updates) {
        if (!scanned) {
            return;
        }
        for (int i = updates.size() - 1; i >= 0; i--) {
            UpdateAppBean update = updates.get(i);
            LocalAppBean app = installedApps.get(update.packageName);
            // For example, with installed versionCode 10, an update at 12 is kept with old version
            // 10, while one at 10 or 9 is dropped.
            if (app == null || app.versionCode >= update.versionCode) {
                updates.remove(i);
            } else {
                update.oldVersionName = app.versionName;
                update.oldVersionCode = app.versionCode;
            }
        }
    }

    private static int indexOf(List<UpdateAppBean> updates, String packageName) {
        for (int i = 0; i < updates.size(); i++) {
            // Returns the first match by package name, or -1 when there is none.
            if (updates.get(i).packageName.equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes at most one entry, the last one for the package, and reports whether it removed one.
     */
    private synchronized boolean removeUpdate(String packageName) {
        for (int i = updateList.size() - 1; i >= 0; i--) {
            if (packageName.equals(updateList.get(i).packageName)) {
                updateList.remove(i);
                return true;
            }
        }
        return false;
    }

    public final synchronized List<UpdateAppBean> getUpdateList() {
        return new ArrayList<UpdateAppBean>(updateList);
    }

    public final synchronized List<UpdateAppBean> getIgnoreList() {
        return new ArrayList<UpdateAppBean>(ignoreList);
    }

    /**
     * Moves the update to the ignore list (ignore true) or back to the offered updates (false);
     * both lists are kept and the update listeners hear of the change.
     */
    public final void setUpdateIgnored(UpdateAppBean update, boolean ignore) {
        final List<UpdateAppBean> offered;
        final List<UpdateAppBean> ignored;
        synchronized (this) {
            // from is the list the update leaves: the offered list when ignoring, the ignore list
            // when restoring. Lookup is by package name, so the stored entry is moved rather than
            // the object passed in, and nothing happens when no entry is found.
            List<UpdateAppBean> from = ignore ? updateList : ignoreList;
            int index = indexOf(from, update.packageName);
            if (index < 0) {
                return;
            }
            (ignore ? ignoreList : updateList).add(from.remove(index));
            // Rematching drops the moved entry if it is stale, and a restored update is linked to
            // its app again.
            matchUpdates();
            offered = new ArrayList<UpdateAppBean>(updateList);
            ignored = new ArrayList<UpdateAppBean>(ignoreList);
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Both files are rewritten, since an entry left one list and joined the other.
                PPFileContentProvider.saveUpdateAppList(offered, UPDATE_LIST_FILE);
                PPFileContentProvider.saveUpdateAppList(ignored, UPDATE_IGNORE_FILE);
            }
        });
        PPApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : updateListeners) {
                    listener.onUpdateListChanged(offered);
                }
            }
        });
    }

    private void deliverUpdateList() {
        List<UpdateAppBean> list = getUpdateList();
        // autoCount counts the updates not marked important. Only the one-time requests receive
        // it; the listeners get the full size.
        int autoCount = 0;
        for (UpdateAppBean bean : list) {
            if (!bean.isImportant) {
                autoCount++;
            }
        }
        for (UpdateListener listener : updateListeners) {
            listener.onUpdateListLoaded(list, list.size());
        }
        // Each request is removed before it is called, so it is served once; the copy-on-write
        // list allows the removal during the loop.
        for (OnUpdateListener request : updateRequests) {
            updateRequests.remove(request);
            request.onUpdateList(list, autoCount);
        }
    }

    public final synchronized UpdateAppBean getUpdateAppBean(long uniqueId) {
        // The first offered update with that uniqueId, or null.
        for (UpdateAppBean bean : updateList) {
            if (bean.uniqueId == uniqueId) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Keeps the listener until removeUpdateListener; it gets the list at once when it is loaded.
     */
    public final void addUpdateListener(UpdateListener listener) {
        // A listener that is already present is neither added again nor sent the list again.
        if (listener == null || updateListeners.contains(listener)) {
            return;
        }
        updateListeners.add(listener);
        boolean loaded;
        synchronized (this) {
            // The flag is read under the lock because loading sets it on a background thread; the
            // listener is then called on the caller's thread.
            loaded = updateListLoaded;
        }
        if (loaded) {
            List<UpdateAppBean> list = getUpdateList();
            listener.onUpdateListLoaded(list, list.size());
        }
    }

    /**
     * The request gets the update list once, at once when it is loaded, else when it is.
     */
    public final void addUpdateListener(OnUpdateListener request) {
        if (request == null) {
            return;
        }
        updateRequests.add(request);
        boolean loaded;
        synchronized (this) {
            loaded = updateListLoaded;
        }
        // deliverUpdateList also serves every other waiting request and calls all update listeners
        // again.
        if (loaded) {
            deliverUpdateList();
        }
    }

    public static void removeUpdateListener(UpdateListener listener) {
        getInstance().updateListeners.remove(listener);
    }

    // ------------------------------------------------------------------ package jobs

    /**
     * Queues a package job; a job for a package replaces the one waiting for it.
     */
    public final void addTask(PackageTask task) {
        if (task == null) {
            return;
        }
        taskQueue.put(task);
        // The state is sent before execute, so listeners see the job queued before the installer
        // can start it.
        taskQueue.dispatchTaskState(task, taskQueue.getTaskState(task.packageName));
        installController.execute(task);
    }

    public final PackageTask getPackageTask(String packageName) {
        return taskQueue.get(packageName);
    }

    public final PackageTask findByUniqueId(long uniqueId) {
        return taskQueue.findByUniqueId(uniqueId);
    }

    /**
     * A one-time wrapper, so a callback given to queryInstalledApps hears one scan only.
     */
    private final class OneShotScanListener implements PackageScanListener {

        private final PackageScanListener callback;

        OneShotScanListener(PackageScanListener callback) {
            this.callback = callback;
        }

        @Override
        public void onScanFinished(List<LocalAppBean> apps) {
            // Removed before the callback runs, so a later scan does not call it, even one the
            // callback itself starts.
            scanListeners.remove(this);
            callback.onScanFinished(apps);
        }
    }
}
