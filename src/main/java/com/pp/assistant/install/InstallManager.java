package com.pp.assistant.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.install.installfinish.InstallFinishListener;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.installhook.InstallHookHandler;
import com.pp.installhook.bean.InstallFinishInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands apks to the system installer and keeps the installs that finished until a screen shows
 * them: the screens (InstallFinishListener) are told at once, and a screen not in front shows them
 * when it comes back.
 */
public final class InstallManager {

    public static volatile boolean hasPending;

    public static final List<InstallFinishInfo> pendingInstalls = new ArrayList<InstallFinishInfo>();

    static {
        InstallHookHandler.listener = new InstallHookHandler.InstallListener() {
            @Override
            public void onInstallFinish(InstallFinishInfo info) {
                // a success is reported by the package broadcast, which knows the app
                if (!info.success) {
                    addFinished(info);
                }
            }
        };
    }

    public static void startInstall(Context context, RPPDTaskInfo task) {
        startInstall(context, task.getLocalPath());
    }

    /**
     * From a screen in front the installer is started for a result, else as a new task.
     */
    public static void startInstall(Context context, String apkPath) {
        if (apkPath == null) {
            return;
        }
        Activity top = getTopActivity();
        if (top != null && !top.isFinishing()) {
            InstallHookHandler.startInstall(top, apkPath);
        } else {
            Intent intent = InstallHookHandler.createInstallIntent(apkPath);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Called by PackageManager when a package job's app was installed.
     */
    public static void onInstallFinished(PackageTask task, boolean success) {
        if (task.actionType != PackageTask.ACTION_ADD) {
            return;
        }
        InstallFinishInfo info = new InstallFinishInfo();
        info.packageName = task.packageName;
        info.appName = task.name;
        info.versionName = task.versionName;
        info.versionCode = task.versionCode;
        info.apkPath = task.localPath;
        info.success = success;
        addFinished(info);
    }

    static void addFinished(final InstallFinishInfo info) {
        PPApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pendingInstalls.add(info);
                hasPending = true;
                Activity top = getTopActivity();
                if (top instanceof InstallFinishListener) {
                    ((InstallFinishListener) top).onInstallEvent();
                }
            }
        });
    }

    static Activity getTopActivity() {
        PPApplication application = PPApplication.getInstance();
        List<WeakReference<PPBaseActivity>> stack = application == null ? null : application.activityStack;
        if (stack == null || stack.isEmpty()) {
            return null;
        }
        return stack.get(0).get();
    }
}
