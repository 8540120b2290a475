package com.pp.assistant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.lib.common.async.SerialExecutor;
import com.lib.common.async.WaitableTask;
import com.lib.common.collect.TaskQueue;
import com.lib.common.receiver.PackageReceiver;
import com.lib.common.receiver.ScreenStateReceiver;
import com.lib.downloader.RPPDCBRemoteService;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.task.TaskScheduler2;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.startup.StartupManager;
import com.pp.assistant.view.state.PPBaseStateView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

/**
 * The phone's part when a test runs the program: external storage mounted with room on it, Wi-Fi
 * (or mobile data) up, the program started as the launcher starts it, the services it starts run
 * as the system runs them, and the system installer's part of an install.
 */
public final class PhoneHarness {

    /**
     * What the program's process holds for its downloads in memory: the download engine and its
     * store's handles, the client's task store, the buttons' registry, the package and network receivers and the
     * settings' store and reader, the settings and the account, the cleaner's data and plug-in, the
     * explore channels (class, static field, and the value a new process starts with when it is not null).
     */
    private static final String[][] PROCESS_STATE = {
            {"com.lib.downloader.task.TaskManager", "instance"},
            {"com.lib.downloader.task.TaskScheduler2", "instance"},
            {"com.lib.downloader.storage.DatabaseHelper", "instance"},
            {"com.lib.downloader.storage.TaskDao", "instance"},
            {"com.lib.downloader.storage.SegmentDao", "instance"},
            {"com.lib.downloader.storage.PrefsStore", "instance"},
            // the old downloader's store, which the migration opens at the engine's start
            {"com.lib.downloader.compat.LegacyPrefs", "instance"},
            {"com.lib.downloader.compat.LegacyDatabaseHelper", "instance"},
            {"com.lib.downloader.compat.DownloadTaskDao", "instance"},
            {"com.lib.downloader.compat.DownloadSegmentDao", "instance"},
            {"com.lib.downloader.callback.TaskManager", "instance"},
            {"com.lib.downloader.callback.TaskStore", "instance"},
            {"com.lib.downloader.callback.DownloadClient", "instance"},
            {"com.lib.downloader.callback.RemoteDownloader", "instance"},
            {"com.lib.downloader.callback.DownloadServiceClient", "instance"},
            {"com.lib.downloader.callback.CallbackDispatcher", "instance"},
            {"com.lib.downloader.callback.DownloadEventBroadcaster", "instance"},
            // the statistics' log writers, which write under the files folder of the process's application
            {"com.lib.statistics.AppStatisticsManager", "instance"},
            {"com.lib.statistics.StatisticsManager", "instance"},
            {"com.pp.assistant.manager.AppBindRegistry", "instance"},
            {"com.lib.common.receiver.PackageReceiver", "instance"},
            {"com.lib.common.receiver.NetWorkReceiver", "instance"},
            {"com.pp.assistant.packagemanager.PackageManager", "instance"},
            {"com.lib.common.sharedata.SharePrefReader", "instance"},
            {"com.lib.common.sharedata.ShareDataStore", "instance"},
            {"com.lib.common.sharedata.ShareDataManager", "instance"},
            {"com.pp.assistant.manager.SettingsManager", "instance"},
            {"com.pp.assistant.account.AccountManager", "instance"},
            {"com.ali.money.shield.sdk.cleaner.provider.CleanerDataManager", "instance"},
            {"com.ali.money.shield.sdk.cleaner.provider.AppCleanSQLHelper", "whiteListCount", "-1"},
            {"com.pp.plugin.qiandun.sdk.QiandunManager", "instance"},
            {"com.lib.common.receiver.ScreenStateReceiver", "instance"},
            {"com.pp.assistant.manager.DiscoverTabManager", "tabs"},
            {"com.pp.assistant.manager.DiscoverTabManager", "follower"},
            {"com.pp.assistant.activity.PPMainActivity", "isSplashShown", "false"},
            {"com.lib.http.HttpTaskManager", "instance"},
    };

    private final Map<String, Service> services = new HashMap<>();
    private int startId;

    /**
     * The phone of a test's process, which starts afresh: FreshProcessListener drops what an earlier
     * test's process left before the application is created (the tests of one run share a JVM). By
     * the time a test makes its phone the application's startup already runs on other threads, so
     * the phone leaves the process as it is.
     */
    public PhoneHarness() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * The system ends the program's process: its downloads stop, what it held in memory goes,
     * its files and databases stay; the services run again in the new process.
     */
    public void killProcess() {
        dropProcessState();
        services.clear();
    }

    /**
     * Ends a process of the program: its downloads stop, and what it holds in memory goes
     * (PROCESS_STATE, the package and screen listeners, the serial queue and the thread it waits on,
     * the HTTP engine's cache).
     */
    public static void dropProcessState() {
        try {
            java.lang.reflect.Field engine = TaskScheduler2.class.getDeclaredField("instance");
            engine.setAccessible(true);
            if (engine.get(null) != null) {
                try {
                    ((TaskScheduler2) engine.get(null)).pauseDownloads();
                } catch (RuntimeException ended) {
                    // an earlier test's process whose parts went with its test: nothing left to stop
                }
            }
            endSerialQueue();
            // the HTTP engine's pool and its cache of preloaded answers go with the process
            com.lib.http.request.CachedHttpTask.clearCache();
            for (String[] state : PROCESS_STATE) {
                java.lang.reflect.Field field = Class.forName(state[0]).getDeclaredField(state[1]);
                field.setAccessible(true);
                field.set(null, state.length < 3 ? null
                        : "false".equals(state[2]) ? Boolean.FALSE : Integer.valueOf(state[2]));
            }
            for (Class<?> receiver : new Class<?>[] {PackageReceiver.class, ScreenStateReceiver.class}) {
                java.lang.reflect.Field listeners = receiver.getDeclaredField("listeners");
                listeners.setAccessible(true);
                ((List<?>) listeners.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new process of the program, before its application is created: no process state, and the
     * startup (StartupManager) with no tasks registered and no phase run. (killProcess leaves the
     * startup as it is: the application that registers its tasks is not created again here.)
     */
    public static void newProcess() {
        dropProcessState();
        try {
            Object[][] startup = {{"appTasks", new ArrayList<>()}, {"activityTasks", new ArrayList<>()},
                    {"appDelayStarted", false}, {"appExecutor", new SerialExecutor()},
                    {"activityExecutor", new SerialExecutor()}};
            for (Object[] state : startup) {
                java.lang.reflect.Field field = StartupManager.class.getDeclaredField((String) state[0]);
                field.setAccessible(true);
                field.set(null, state[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The process's serial queue goes with it, and so does its running task's thread: a task that
     * waits for an answer which the ended process's main thread never delivers is let go.
     */
    private static void endSerialQueue() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = SerialExecutor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        SerialExecutor queue = (SerialExecutor) instance.get(null);
        instance.set(null, null);
        if (queue == null) {
            return;
        }
        java.lang.reflect.Field tasks = SerialExecutor.class.getDeclaredField("tasks");
        java.lang.reflect.Field active = SerialExecutor.class.getDeclaredField("active");
        tasks.setAccessible(true);
        active.setAccessible(true);
        Object running;
        synchronized (queue) {
            while (((TaskQueue<?>) tasks.get(queue)).poll() != null) {
                // the queued tasks go with the process
            }
            running = active.get(queue);
        }
        if (running != null) {
            java.lang.reflect.Field task = running.getClass().getDeclaredField("task");
            task.setAccessible(true);
            if (task.get(running) instanceof WaitableTask) {
                ((WaitableTask) task.get(running)).setFinished(true);
            }
        }
    }

    /** The active network: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, connected. */
    public void setNetwork(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
    }

    /** Starts the launcher activity from the launcher intent and lets the startup's tasks run. */
    public Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle(4000);
        return activity;
    }

    /** Starts the activity of an intent the program sent, as the system would. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main thread run for a while, running what the program started meanwhile. */
    public void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            deliverStartedServices();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the program until done holds, failing after 120 s (a slow machine runs the tests). */
    public void runUntil(String what, BooleanSupplier done) throws InterruptedException {
        runUntil(what, done, 120000L);
    }

    public void runUntil(String what, BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            idle(20);
        }
    }

    /**
     * Runs the program until value has held still for a second (a stopped download's last writes
     * and callbacks have landed) and gives it, failing after 120 s.
     */
    public long runUntilSteady(String what, LongSupplier value) throws InterruptedException {
        long[] last = {value.getAsLong(), System.currentTimeMillis()};
        runUntil(what, () -> {
            long now = value.getAsLong();
            if (now != last[0]) {
                last[0] = now;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] >= 1000;
        });
        return last[0];
    }

    /**
     * Hands each Intent the program started so far to its service, parcelled as across processes;
     * the service is created on its first Intent, as the system creates it.
     */
    public void deliverStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(RPPDCBRemoteService.class.getName())) {
                // it feeds the app's second process, which does not run here
                continue;
            }
            Service service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class))
                            .create().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(name, service);
            }
            service.onStartCommand(parcelled(intent), 0, ++startId);
        }
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(RPPDTaskInfo.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The system installer, for the install the activity asked it for: the package is installed
     * and the result goes back to the activity. Returns the package's name.
     */
    public String installRequested(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        runUntil("an install asked for", () -> {
            // the activities started for a result before it are the system's to start
            do {
                asked[0] = shadowOf(activity).getNextStartedActivityForResult();
            } while (asked[0] != null && !Intent.ACTION_INSTALL_PACKAGE.equals(asked[0].intent.getAction()));
            return asked[0] != null;
        });
        ShadowActivity.IntentForResult request = asked[0];
        String packageName = install(request.intent.getData().getPath());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("android.intent.extra.INSTALL_RESULT", 1));
        return packageName;
    }

    /**
     * The system installer's part: the apk's package is added to the package manager and the
     * package-added broadcast goes out. Returns the package's name.
     */
    public String install(String apkPath) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        assertTrue("not an apk: " + apkPath, info != null);
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.publicSourceDir = apkPath;
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis();
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName));
        app.sendBroadcast(added);
        return info.packageName;
    }

    /** The app rows with state buttons that the activity shows, once it shows at least count of them. */
    public List<PPBaseStateView> rows(Activity activity, int count) throws InterruptedException {
        runUntil(count + " rows", () -> find(activity.getWindow().getDecorView(), PPBaseStateView.class).size() >= count);
        return find(activity.getWindow().getDecorView(), PPBaseStateView.class);
    }

    /** The shown row of app, or null (a list binds its row views to other apps as it lays them out). */
    public static PPBaseStateView rowOf(Activity activity, PPAppBean app) {
        for (PPBaseStateView row : find(activity.getWindow().getDecorView(), PPBaseStateView.class)) {
            if (row.itemBean instanceof PPAppBean && ((PPAppBean) row.itemBean).uniqueId == app.uniqueId
                    && row.isShown()) {
                return row;
            }
        }
        return null;
    }

    /** The views under root of a type, in drawing order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** The external storage folder the downloader's files go under. */
    public static File storage() {
        return Environment.getExternalStorageDirectory();
    }
}
