/*
 * Supplies the main activity's startup tasks to StartupManager, which calls the three collect
 * methods from its Instrumentation hook with an empty list each time. Three tasks are added on
 * every activity creation. The rest are added only when the activity is a PPMainActivity and the
 * matching flag is still false, after which that flag is set. The flags belong to this instance,
 * so each guarded sequence is added once for the life of this object.
 */
package com.pp.assistant.startup;

import android.app.Activity;

import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.PPMainActivity;

import java.util.List;

public final class MainActivityTasks implements ActivityTasks {
    /**
     * Each flag is set just before its sequence is added and never reset, so a later create, start
     * or resume of PPMainActivity adds nothing. collectCreateTasks and collectResumeTasks run
     * inside activity executor jobs, while collectStartTasks runs on the thread that called the
     * start hook.
     */
    boolean preloadDone = false;
    boolean delayDone = false;
    boolean resumeDone = false;

    @Override
    public void collectCreateTasks(final Activity activity, List<StartupTask> tasks) {
        // Added on every call, for any activity and on every recreation, unlike the guarded
        // sequences below.
        tasks.add(new UpdateListRefreshTask(this, "刷新应用更新列表"));
        tasks.add(new PuidVerifyTask(this, "校验PUID标识"));

        tasks.add(new RealNameConfigFetchTask(this, "获取实名认证配置"));

        // The PPMainActivity sequences run once per process; a recreated main screen skips them.
        if (activity instanceof PPMainActivity && !preloadDone) {
            preloadDone = true;
            tasks.add(new OnBoardPreloadTask(this, "预加onBoard"));
            tasks.add(new HomeDataPreloadTask(this, "预加载首页数据"));
            tasks.add(new HuichuanDataPreloadTask(this, "预加载汇川数据"));
            tasks.add(new FloatWindowDataPreloadTask(this, "预加载悬浮窗数据"));
            tasks.add(new ExitDialogDataPreloadTask(this, "预加载退弹数据"));
            tasks.add(new GameReservationCompatTask(this, "游戏预约旧版数据兼容-v5.69"));
        }

    }

    @Override
    public void collectStartTasks(final Activity activity, List<StartupTask> queue) {
        if (activity instanceof PPMainActivity && !delayDone) {
            delayDone = true;
            queue.add(new PerformanceMonitorStartTask(this, "启动PA性能检测"));
            // The delay in a title is only text; StartupManager.runTasks defers a task only by its
            // getDelay() value.
            queue.add(new GameFolderCreateTask(this, "创建游戏文件夹(延时3秒)"));
            queue.add(new UpdateBadgeClearTask(this, "清除掉桌面更新角标"));
            queue.add(new LaunchDialogTask(this, "延迟处理启动弹窗等逻辑", activity));
        }
    }

    @Override
    public void collectResumeTasks(final Activity activity, List<StartupTask> queue) {
        // StartupManager calls this from its start hook, inside the activity executor job queued
        // after collectStartTasks. These tasks are therefore collected off the calling thread and
        // run with usingHandler false.
        if (activity instanceof PPMainActivity && !resumeDone) {
            resumeDone = true;
            queue.add(new ConfigRequestTask(this, "请求下发配置"));
            queue.add(new SilentDaysUpdateTask(this, "更新沉默天数"));
            queue.add(new LaunchCountUpdateTask(this, "更新启动次数"));
            queue.add(new NotificationClearTask(this, "清理通知栏"));
            queue.add(new U3PlayerUpdateCheckTask(this, "检测U3Player更新(延时5秒)", activity));
            queue.add(new UserBehaviorUploadTask(this, "上传用户行为(延时3秒)"));
            queue.add(new ShortcutCreateTask(this, "创建快捷方式(延时3秒)"));
            queue.add(new ThirdPartyLaunchTask(this, "处理第三方调起"));
            queue.add(new DiscoverChannelRequestTask(this, "请求发现屏道"));
            queue.add(new EmojiServiceStartTask(this, "启动表情服务(延时2秒)"));
            queue.add(new SplashServiceStartTask(this, "开启开屏服务(延时1秒)", activity));
            queue.add(new AppUsageUploadTask(this, "上传应用使用次数(延时4秒)"));
            queue.add(new StatReportTask(this, "相关打点统计", activity));
        }
    }

    /**
     * 延时3秒调度第二个序列的启动。
     */
    public static void scheduleDelayedStart() {
        // Posts a new DelayedStartRunnable through PPApplication.postDelayed with a 3000 ms delay;
        // each call schedules another one.
        PPApplication.postDelayed(new DelayedStartRunnable(), 3000L);
    }

}
