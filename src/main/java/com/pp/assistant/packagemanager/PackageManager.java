package com.pp.assistant.packagemanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lib.common.async.TaskExecutor;
import com.lib.common.receiver.PackageReceiver;
import com.pp.assistant.PPApplication;
import com.pp.assistant.contentprovider.PPFileContentProvider;
import com.pp.assistant.install.InstallManager;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.listener.OnUpdateListener;
import com.pp.assistant.packagemanager.listener.PackageChangeListener;
import com.pp.assistant.packagemanager.listener.PackageScanListener;
import com.pp.assistant.packagemanager.listener.UpdateListener;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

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

    private static PackageManager instance;

    public final PackageTaskQueue taskQueue = new PackageTaskQueue();

    public final PackageInstaller installController = PackageInstaller.getInstance();

    private final Map<String, LocalAppBean> localApps = new LinkedHashMap<String, LocalAppBean>();
    private boolean scanned;
    private boolean scanning;

    private final List<UpdateAppBean> updateList = new ArrayList<UpdateAppBean>();
    private boolean updateListLoaded;

    private final List<UpdateListener> updateListeners = new CopyOnWriteArrayList<UpdateListener>();
    private final List<OnUpdateListener> updateRequests = new CopyOnWriteArrayList<OnUpdateListener>();
    private final List<PackageChangeListener> changeListeners = new CopyOnWriteArrayList<PackageChangeListener>();
    private final List<PackageScanListener> scanListeners = new CopyOnWriteArrayList<PackageScanListener>();

    private PackageManager() {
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
        if (callback != null) {
            scanListeners.add(new OneShotScanListener(callback));
        }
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
                    packages = context.getPackageManager().getInstalledPackages(0);
                } catch (RuntimeException e) {
                    packages = new ArrayList<PackageInfo>();
                }
                Map<String, LocalAppBean> apps = new LinkedHashMap<String, LocalAppBean>();
                for (PackageInfo info : packages) {
                    LocalAppBean bean = toBean(context, info);
                    if (bean != null) {
                        apps.put(bean.packageName, bean);
                    }
                }
                final List<LocalAppBean> result;
                synchronized (PackageManager.this) {
                    localApps.clear();
                    localApps.putAll(apps);
                    scanned = true;
                    scanning = false;
                    matchUpdates();
                    result = new ArrayList<LocalAppBean>(localApps.values());
                }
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
        LocalAppBean bean = localApps.get(packageName);
        if (bean == null && !scanned) {
            // before the first scan the system is asked directly
            Context context = PPApplication.getAppContext();
            try {
                bean = toBean(context, context.getPackageManager().getPackageInfo(packageName, 0));
            } catch (Exception e) {
                bean = null;
            }
        }
        return bean;
    }

    public final synchronized boolean isScanned() {
        return scanned;
    }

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
        bean.appType = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
        bean.location = (appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0 ? 2 : 1;
        bean.apkPath = appInfo.sourceDir;
        if (appInfo.sourceDir != null) {
            bean.size = new File(appInfo.sourceDir).length();
        }
        CharSequence label = null;
        try {
            label = appInfo.loadLabel(context.getPackageManager());
        } catch (RuntimeException e) {
        }
        bean.name = label == null ? info.packageName : label.toString();
        return bean;
    }

    // ------------------------------------------------------------------ package broadcasts

    @Override
    public final void onPackageChanged(String packageName) {
        Context context = PPApplication.getAppContext();
        LocalAppBean bean;
        try {
            bean = toBean(context, context.getPackageManager().getPackageInfo(packageName, 0));
        } catch (Exception e) {
            bean = null;
        }
        if (bean == null) {
            return;
        }
        synchronized (this) {
            localApps.put(packageName, bean);
            matchUpdates();
        }
        PackageTask task = taskQueue.pendingTasks.remove(packageName);
        if (task != null) {
            InstallManager.onInstallFinished(task, true);
        } else {
            task = PackageTask.createInstallTask(-1L, packageName, bean.name, bean.versionName,
                    bean.versionCode, bean.apkPath);
        }
        task.actionType = PackageTask.ACTION_ADD;
        notifyPackageChanged(task, true);
    }

    @Override
    public final void onPackageRemoved(String packageName) {
        LocalAppBean bean;
        synchronized (this) {
            bean = localApps.remove(packageName);
        }
        PackageTask task = taskQueue.pendingTasks.remove(packageName);
        if (task == null) {
            task = PackageTask.createUninstallTask(packageName, bean == null ? packageName : bean.name,
                    bean == null ? null : bean.versionName, bean == null ? 0 : bean.versionCode);
        }
        task.actionType = PackageTask.ACTION_REMOVE;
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
        PackageManager manager = getInstance();
        manager.changeListeners.remove(listener);
        manager.scanListeners.remove(listener);
        manager.updateListeners.remove(listener);
        manager.updateRequests.remove(listener);
    }

    // ------------------------------------------------------------------ updates

    /**
     * Reads the kept update list again and matches it with the installed apps; the update
     * listeners and waiting requests get the result.
     */
    public final void refreshUpdateList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<UpdateAppBean> stored = PPFileContentProvider.loadUpdateAppList(UPDATE_LIST_FILE);
                synchronized (PackageManager.this) {
                    updateList.clear();
                    if (stored != null) {
                        updateList.addAll(stored);
                    }
                    matchUpdates();
                    updateListLoaded = true;
                }
                PPApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deliverUpdateList();
                    }
                });
            }
        });
    }

    /**
     * Drops offered updates whose app is gone or already at that version, and links the others
     * to their installed app. Needs the lock.
     */
    private void matchUpdates() {
        for (LocalAppBean app : localApps.values()) {
            app.updateAppBean = null;
        }
        if (!scanned) {
            return;
        }
        for (int i = updateList.size() - 1; i >= 0; i--) {
            UpdateAppBean update = updateList.get(i);
            LocalAppBean app = update == null ? null : localApps.get(update.packageName);
            if (app == null || app.versionCode >= update.versionCode) {
                updateList.remove(i);
            } else {
                update.oldVersionName = app.versionName;
                update.oldVersionCode = app.versionCode;
                app.updateAppBean = update;
            }
        }
    }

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

    private void deliverUpdateList() {
        List<UpdateAppBean> list = getUpdateList();
        int autoCount = 0;
        for (UpdateAppBean bean : list) {
            if (!bean.isImportant) {
                autoCount++;
            }
        }
        for (UpdateListener listener : updateListeners) {
            listener.onUpdateListLoaded(list, list.size());
        }
        for (OnUpdateListener request : updateRequests) {
            updateRequests.remove(request);
            request.onUpdateList(list, autoCount);
        }
    }

    public final synchronized UpdateAppBean getUpdateAppBean(long uniqueId) {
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
        if (listener == null || updateListeners.contains(listener)) {
            return;
        }
        updateListeners.add(listener);
        boolean loaded;
        synchronized (this) {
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
            scanListeners.remove(this);
            callback.onScanFinished(apps);
        }
    }
}
