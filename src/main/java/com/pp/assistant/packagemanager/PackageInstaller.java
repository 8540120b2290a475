package com.pp.assistant.packagemanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pp.assistant.PPApplication;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.install.InstallManager;
import com.pp.assistant.manager.task.PackageTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Carries out package jobs one at a time: installs go to the system installer, uninstalls to the
 * system's uninstall screen, moves to the app's settings and launches to the app. Apks from the
 * device's storage (TYPE_INSTALL_LOCAL_APK) have a worker of their own, installHandler.
 */
public final class PackageInstaller {

    private static PackageInstaller instance;

    /** The job being carried out, or the last one. */
    public volatile PackageTask currentTask;

    public final TaskHandler installHandler = new TaskHandler(this);

    private final TaskHandler mainHandler = new TaskHandler(this);

    public static synchronized PackageInstaller getInstance() {
        if (instance == null) {
            instance = new PackageInstaller();
        }
        return instance;
    }

    final void execute(PackageTask task) {
        if (task.taskType == PackageTask.TYPE_INSTALL_LOCAL_APK) {
            installHandler.submit(task);
        } else {
            mainHandler.submit(task);
        }
    }

    /**
     * Drops a job that has not started yet; false when it already runs or ran.
     */
    public final boolean cancelTask(PackageTask task) {
        return mainHandler.cancelTask(task) || installHandler.cancelTask(task);
    }

    final void run(PackageTask task) {
        currentTask = task;
        Context context = PPApplication.getAppContext();
        switch (task.taskType) {
            case PackageTask.TYPE_UNINSTALL: {
                AppLaunchHelper.uninstallApp(context, task.packageName);
                break;
            }
            case PackageTask.TYPE_MOVE_TO_SDCARD:
            case PackageTask.TYPE_MOVE_TO_PHONE: {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + task.packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case PackageTask.TYPE_LAUNCH: {
                AppLaunchHelper.launch(context, task.packageName);
                PackageManager.getInstance().taskQueue.pendingTasks.remove(task.packageName);
                break;
            }
            default: {
                String path = task.localPath != null ? task.localPath : task.apkPath;
                InstallManager.startInstall(context, path);
                break;
            }
        }
    }

    /**
     * One worker thread with the jobs it has not started yet.
     */
    public static final class TaskHandler {

        private final PackageInstaller owner;
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final Map<PackageTask, Future<?>> pending = new ConcurrentHashMap<PackageTask, Future<?>>();

        TaskHandler(PackageInstaller owner) {
            this.owner = owner;
        }

        final void submit(final PackageTask task) {
            pending.put(task, executor.submit(new Runnable() {
                @Override
                public void run() {
                    pending.remove(task);
                    owner.run(task);
                }
            }));
        }

        public final boolean cancelTask(PackageTask task) {
            Future<?> future = pending.remove(task);
            return future != null && future.cancel(false);
        }
    }
}
