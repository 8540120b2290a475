/*
 * Adds init and background tasks with no process check, so every process, main or not, runs them.
 * StartupManager visits registered AppTasks in registration order and finishes each one's init
 * list before moving to the next. Where this object is registered therefore decides whether its
 * init tasks run before or after the process-specific ones.
 */
package com.pp.assistant.startup;

import android.app.Application;

import java.util.List;

public final class SecondaryAppTasks implements AppTasks {

    @Override
    public void collectInitTasks(final Application context, List<StartupTask> tasks) {
        // [Init]阶段队列构造
        tasks.add(new LogStatInitTask(this, "初始化日志统计", context));
        tasks.add(new AerieInitTask(this, "初始化Aerie框架", context));
        tasks.add(new ConfigPreloadTask(this, "预读取配置(单独子线程)", context));
        tasks.add(new CrashStatInitTask(this, "初始化崩溃统计", context));
        tasks.add(new SecurityGuardInitTask(this, "初始化无线保镖", context));
        tasks.add(new AccountManagerInitTask(this, "初始化账户管理", context));
        tasks.add(new BannerConfigInitTask(this, "初始化横幅相关配置值"));
        tasks.add(new InstallStateReceiverTask(this, "InstallStateReceiver", context));
    }

    @Override
    public void collectBackgroundTasks(final Application context, List<StartupTask> tasks) {
        // [background]阶段队列构造
        tasks.add(new UuidInitTask(this, "初始化UUID", context));
        tasks.add(new GuidInitTask(this, "初始化GUID(延时1秒)"));
        tasks.add(new RootModuleInitTask(this, "初始化ROOT模块(延时1秒)"));
        tasks.add(new ProcessStartStatTask(this, "进程启动打点(延时3秒)"));
    }

    /**
     * Empty, so the delayed and setup passes add nothing for this object.
     */
    @Override
    public void collectDelayedTasks(Application application, List<StartupTask> tasks) {

    }

    @Override
    public void collectSetupTasks(Application application, List<StartupTask> tasks) {

    }

}
