/*
 * Drives phased startup work. initialize hooks activity creation and start, classifies the current
 * process, runs the application init phase, then posts the delayed phase 3000 ms later. Every
 * phase is a pair: the first list is collected from each registered provider in registration order
 * and run on the calling thread, and the second is collected and run in a job on a serial
 * executor. The providers read the static process fields, so those fields must be set before any
 * collect call. App providers must be registered before initialize, because runAppTasks reads the
 * list once.
 */
package com.pp.assistant.startup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.lib.common.async.SerialExecutor;
import com.pp.assistant.PPApplication;
import com.pp.assistant.reflect.Reflector;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务编排调度器 <br/>
 * <br/>
 * 根据当前进程类型，按Application和Activity的生命周期阶段收集已注册的任务并依次执行。
 * 通过替换ActivityThread中的Instrumentation监听Activity的生命周期。
 */
public final class StartupManager {

    /**
     * Holds the text after the first colon of this process's name. It keeps its default for the
     * main process, whose name has no colon, and when no running process matches this pid.
     */
    public static String processName = "unknow";
    /**
     * Set once by initialize from the process name suffix; the codes are listed there, and 0
     * covers any unmatched name.
     */
    public static int processType = 0;
    public static boolean isMainProcess = false;

    /**
     * Background and setup jobs go to appExecutor; create and resume jobs go to activityExecutor.
     */
    private static SerialExecutor appExecutor = new SerialExecutor();
    private static SerialExecutor activityExecutor = new SerialExecutor();

    /**
     * Registration appends without checking for duplicates, so a provider registered twice has its
     * tasks collected twice. activityTasks is read on every hooked create and start.
     */
    private static List<AppTasks> appTasks = new ArrayList<>();
    private static List<ActivityTasks> activityTasks = new ArrayList<>();

    /**
     * Application延时阶段是否已开始
     */
    private static boolean appDelayStarted = false;

    /**
     * Call after registering app providers, because the init and background phases read appTasks
     * during this call.
     */
    public static void initialize(final Application applicationContext) {
        // 设置Instrumentation的Hook
        ActivityThread activityThread = ActivityThread.currentActivityThread();
        Reflector reflector = Reflector.on(activityThread);
        // Replaces the framework Instrumentation by reflection. Only activities created after this
        // point reach HookInstrumentation.
        // The hook takes over the state the framework gave its own Instrumentation and hands the
        // calls it watches on to that one.
        Instrumentation base = (Instrumentation) reflector.get("mInstrumentation");
        HookInstrumentation hook = new HookInstrumentation(base);
        Reflector.copyFields(base, hook, Instrumentation.class);
        reflector.set("mInstrumentation", hook);
        // 计算当前进程类型
        long now = SystemClock.uptimeMillis();

        final int mMyPid = android.os.Process.myPid();
        // 0:未知 1:主进程 3:connect 4:channel 5:aid 7:favor
        int currentProcess = 0;
        final String packageName = applicationContext.getPackageName();
        ActivityManager am = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        // Example with package pkg: a name of pkg:channel gives type 4 and processName channel;
        // pkg gives type 1 and leaves processName unchanged; pkg:other gives type 0 but
        // processName other.
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == mMyPid) {
                String name = info.processName;
                if (packageName.equals(name)) {
                    currentProcess = 1;
                } else if ((packageName + ":connect").equals(name)) {
                    currentProcess = 3;
                } else if ((packageName + ":channel").equals(name)) {
                    currentProcess = 4;
                } else if ((packageName + ":aid").equals(name)) {
                    currentProcess = 5;
                } else if ((packageName + ":favor").equals(name)) {
                    currentProcess = 7;
                }
                int i = name.indexOf(":");
                if (i > 0) {
                    processName = name.substring(i + 1);
                }
                break;
            }
        }
        processType = currentProcess;
        // Only type 1 counts as main, so the providers' guards treat an unknown process as
        // non-main.
        isMainProcess = (currentProcess == 1);

        now = SystemClock.uptimeMillis();
        runAppTasks(applicationContext);

        // 延时执行Application的后续阶段
        PPApplication.postDelayed(new Runnable() {
            @Override
            public void run() {
                runDelayedAppTasks(applicationContext);
            }
        }, 3000L);

    }

    public static void registerActivityTask(ActivityTasks task) {
        activityTasks.add(task);
    }

    public static void registerAppTask(AppTasks task) {
        appTasks.add(task);
    }

    /**
     * 依次执行一串task序列：无延时的task立即同步执行，
     * 有延时的task交给主线程Handler（usingHandler为true时）或后台执行器延时执行。
     */
    private static void runTasks(final boolean usingHandler, final List<StartupTask> eTasks) {

        long now = SystemClock.uptimeMillis();

        // Example: tasks A (delay 0), B (3000) and C (0) run as A then C right away, and B about
        // 3000 ms later. An exception from an inline run() leaves the loop, so later tasks in the
        // list, including deferred ones not yet scheduled, are skipped.
        for (final StartupTask kTask : eTasks) {
            if (kTask.getDelay() <= 0) {
                // 1. 普通执行，不需要推迟
                now = SystemClock.uptimeMillis();
                kTask.run();
                now = SystemClock.uptimeMillis();
            } else {
                // 2. 通过主线程Handler延时执行
                if (usingHandler) {
                    PPApplication.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            kTask.run();
                        }
                    }, kTask.getDelay());
                    // Without this continue the task would also be handed to the executor and run
                    // twice.
                    continue;
                }
                // 3. 通过后台执行器延时执行
                SerialExecutor.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        kTask.run();
                    }
                }, kTask.getDelay());
            }
        }
        now = SystemClock.uptimeMillis();
    }

    /**
     * Returns the class's simple name, a hash sign and the title, such as MainAppTasks#App-Main.
     */
    private static String describeTask(Object o, String title) {
        StringBuilder sb = new StringBuilder(32);
        sb.append(o.getClass().getSimpleName())
                .append("#")
                .append(title);
        return sb.toString();
    }

    // 继续开始执行序列，只执行一次
    static void runDelayedAppTasks(Application applicationContext) {
        // Set before any work, so a second call returns without running anything.
        if (!appDelayStarted) {
            appDelayStarted = true;
            for (AppTasks task : appTasks) {
                final List<StartupTask> cslQueue = new ArrayList<>();
                task.collectDelayedTasks(applicationContext, cslQueue);
                describeTask(task, "App-Delay-Main");
                runTasks(true, cslQueue);
                // The executor job captures this same list object, so it is cleared first;
                // otherwise the setup pass would run the delayed tasks again.
                cslQueue.clear();
                final AppTasks appTask = task;
                final Application application = applicationContext;
                appExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        appTask.collectSetupTasks(application, cslQueue);
                        runTasks(false, cslQueue);
                    }
                });
            }
        }
    }

    // App启动阶段使用
    private static void runAppTasks(Application applicationContext) {

        // Called once from initialize, on its thread; each provider's init list finishes before
        // the next provider's list is collected.
        for (AppTasks task : appTasks) {
            final List<StartupTask> cslQueue = new ArrayList<>();
            task.collectInitTasks(applicationContext, cslQueue);
            describeTask(task, "App-Main");
            // 同步方式完成App的init执行阶段
            runTasks(true, cslQueue);
            // Cleared for the same reason as in runDelayedAppTasks: the background job reuses this
            // list.
            cslQueue.clear();
            // background
            final AppTasks appTask = task;
            final Application application = applicationContext;
            appExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    appTask.collectBackgroundTasks(application, cslQueue);
                    runTasks(false, cslQueue);
                }
            });
        }

    }

    private static void runActivityTasks(final Activity activity) {
        for (ActivityTasks task : activityTasks) {
            final List<StartupTask> kTasks = new ArrayList<>();
            describeTask(task, "Activity-Main");
            // No collect call comes before this, so the list is empty here; create tasks are all
            // collected and run inside the activityExecutor job.
            runTasks(true, kTasks);
            kTasks.clear();
            final ActivityTasks activityTask = task;
            activityExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    activityTask.collectCreateTasks(activity, kTasks);
                    runTasks(false, kTasks);
                }
            });
        }
    }

    private static void runDelayedActivityTasks(final Activity activity) {
        for (ActivityTasks task : activityTasks) {
            final List<StartupTask> kTasks = new ArrayList<>();
            // Start tasks are collected and run on the thread that called callActivityOnStart.
            // Resume tasks follow in an activityExecutor job, so the start hook triggers them, not
            // a resume hook.
            task.collectStartTasks(activity, kTasks);
            describeTask(task, "Activity-Delay-Main");
            runTasks(true, kTasks);
            kTasks.clear();
            final ActivityTasks activityTask = task;
            activityExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    activityTask.collectResumeTasks(activity, kTasks);
                    runTasks(false, kTasks);
                }
            });
        }
    }

    /**
     * 替换ActivityThread中的Instrumentation，用于监听Activity的生命周期并调度对应的任务序列。
     */
    private static class HookInstrumentation extends Instrumentation {

        /** The Instrumentation this hook replaced. */
        private final Instrumentation base;

        HookInstrumentation(Instrumentation base) {
            this.base = base;
        }

        @Override
        public void callActivityOnCreate(Activity activity, Bundle icicle) {
            // base runs first, so the activity's own onCreate has finished before tasks see it.
            base.callActivityOnCreate(activity, icicle);
            runActivityTasks(activity);
        }

        @Override
        public void callActivityOnStart(Activity activity) {
            // base runs first, so tasks see an activity whose onStart has completed.
            base.callActivityOnStart(activity);
            runDelayedActivityTasks(activity);
        }

        /**
         * Only create, start and finish are overridden. Every other Instrumentation call runs the
         * inherited code on this object, using the fields copied from base.
         */
        @Override
        public void finish(int resultCode, Bundle results) {
            base.finish(resultCode, results);
        }

    }
}
