/*
 * Builds the main process's task lists for the four application phases that StartupManager drives.
 * Every method returns before adding anything unless StartupManager.isMainProcess is true.
 * initialize sets that flag before it calls runAppTasks, so in any other process all four lists
 * stay empty. Within a list, tasks with no delay run in the order they were added, and tasks with
 * a positive getDelay() are deferred.
 */
package com.pp.assistant.startup;

import android.app.Application;

import java.util.List;

public final class MainAppTasks implements AppTasks {

    @Override
    public void collectInitTasks(final Application context, List<StartupTask> tasks) {
        // The flag is valid only after StartupManager.initialize has classified the process; a
        // call made earlier would see false and add nothing.
        if (!StartupManager.isMainProcess) {
            return;
        }
        // [主进程]init阶段启动序列
        tasks.add(new QianDunInitTask(this, "钱盾的初始化"));
        // The init list runs synchronously on the thread that called StartupManager.initialize, so
        // every undelayed task here adds directly to the duration of that call.
        tasks.add(new VideoSdkInitTask(this, "初始化视频SDK"));
        tasks.add(new DataMigrationTask(this, "数据迁移", context));
        tasks.add(new FontManagerInitTask(this, "初始化字体管理", context));
        tasks.add(new AppWeightUploadTask(this, "上传更新应用权值(延时10秒)"));
        tasks.add(new OrganicOrPaidFetchTask(this, "获取organic还是paid版本"));
        tasks.add(new PuidInitTask(this, "初始化PUID标识"));
        tasks.add(new HadTask(this, "HAD"));
    }

    @Override
    public void collectBackgroundTasks(final Application context, List<StartupTask> tasks) {
        if (!StartupManager.isMainProcess) {
            return;
        }
        // [主进程]background阶段启动序列
        tasks.add(new LocalAppManagerInitTask(this, "初始化本地应用管理信息"));
        tasks.add(new DownloadManagerInitTask(this, "初始化下载管理信息"));
        tasks.add(new CrashMainProcessSetupTask(this, "设置崩溃主进程"));
        tasks.add(new WebViewSdkInitTask(this, "初始化WebViewSDK"));
        tasks.add(new NetworkStateInitTask(this, "初始化网络状态"));
    }

    @Override
    public void collectDelayedTasks(final Application context, List<StartupTask> tasks) {
        if (!StartupManager.isMainProcess) {
            return;
        }
        // [主进程]delayed阶段启动序列
        tasks.add(new ResidentListenerRegisterTask(this, "注册常驻监听处理器", context));
        tasks.add(new ResidentNotificationTask(this, "处理常驻通知栏"));
    }

    @Override
    public void collectSetupTasks(final Application context, List<StartupTask> tasks) {
        if (!StartupManager.isMainProcess) {
            return;
        }
        // [主进程]setup阶段启动序列
        tasks.add(new AccountManagerSetupTask(this, "设置账户管理"));
        tasks.add(new AgooUpgradeCrashTask(this, "处理Agoo升级奔溃", context));
        tasks.add(new RismSdkInitTask(this, "初始化RISM-SDK", context));
        tasks.add(new SystemAlarmRegisterTask(this, "注册系统定时器(延时3秒)", context));
        tasks.add(new LocationInitTask(this, "初始化地理位置", context));
        tasks.add(new PermissionInfoInitTask(this, "初始化权限信息"));
        tasks.add(new AgooPushInitTask(this, "初始化Agoo推送(延时2秒)", context));
        tasks.add(new TokenInitTask(this, "初始化Token"));
        tasks.add(new UninstallRetentionInitTask(this, "初始化卸载挽留(延时10秒)", context));
        tasks.add(new CrashSoLoadTask(this, "加载崩溃SO库(延时3秒)"));
        tasks.add(new CrashLogUploadTask(this, "上传崩溃日志"));
        tasks.add(new JsServiceFailureStatTask(this, "上传JS服务失败打点"));
        tasks.add(new JsServiceStartTask(this, "启动JS服务(延时3秒)", context));
        tasks.add(new MobilePermissionCheckTask(this, "检测移动权限", context));
        tasks.add(new SamsungMemoryLeakFixTask(this, "解决三星内存泄露"));
        tasks.add(new StFetchTask(this, "获取st"));
        tasks.add(new LocalAppListInitTask(this, "初始化本地app列表", context));
        tasks.add(new PluginUpdateTask(this, "更新插件", context));
    }

}
