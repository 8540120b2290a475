/*
 * Builds startup tasks only for processes other than the main one: the two methods that add tasks
 * return when StartupManager.isMainProcess is true. A process whose name matched no known suffix
 * has processType 0 and isMainProcess false, so it gets these tasks too.
 */
package com.pp.assistant.startup;

import android.app.Application;

import java.util.List;

public final class RemoteProcessTasks implements AppTasks {

    @Override
    public void collectInitTasks(final Application context, List<StartupTask> tasks) {
        if (StartupManager.isMainProcess) {
            return;
        }
        // Secondary[init]阶段启动序列
        tasks.add(new PushServiceRegisterTask(this, "注册推送服务", context));
        tasks.add(new RemoteResidentListenerRegisterTask(this, "注册常驻监听处理器", context));
    }

    @Override
    public void collectBackgroundTasks(final Application context, List<StartupTask> tasks) {
        if (StartupManager.isMainProcess) {
            return;
        }
        // Secondary[background]阶段启动序列
        tasks.add(new MainProcessWakeTask(this, "拉活主进程", context));
        tasks.add(new PassiveActiveUploadTask(this, "上传被动活"));
        tasks.add(new BackgroundLogUploadTask(this, "上传后台日志", context));
    }

    /**
     * Left empty, so secondary processes add no delayed or setup tasks here and runTasks receives
     * an empty list.
     */
    @Override
    public void collectDelayedTasks(Application application, List<StartupTask> tasks) {

    }

    @Override
    public void collectSetupTasks(Application application, List<StartupTask> tasks) {

    }

}
