/*
 * Application object that publishes process-wide objects in static fields: context, resources,
 * display metrics, inflater and a Handler. It also tracks fragments so their memory can be
 * trimmed. onCreate fills those fields and registers startup tasks only outside the process
 * FlyFloat reports as no-dex; until then the static getters fall back to the Context passed to
 * them. addFragment pushes each fragment onto fragmentStack, records up to five PPMainActivity
 * fragments, and asks the entry past a size limit to free memory. onLowMemory and the trim methods
 * start a single LowMemoryTask that visits the stack one fragment per Handler message. exitApp
 * finishes the activities in activityStack, stops services and posts ProcessKiller.
 */
package com.pp.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.lib.common.receiver.HomeKeyReceiver;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.LocationHelper;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;
import com.lib.points.EventCallback;
import com.lib.http.callback.Callback;
import com.lib.http.request2.RequestFactory;
import com.lib.serpente.TrackingRegistry;
import com.lib.serpente.log.DefaultViewLogMapper;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.config.LogConfig;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.crash.CrashReporter;
import com.pp.assistant.event.EventHub;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.manager.InstallHintManager;
import com.pp.assistant.startup.MainActivityTasks;
import com.pp.assistant.startup.MainAppTasks;
import com.pp.assistant.startup.RemoteProcessTasks;
import com.pp.assistant.startup.SecondaryAppTasks;
import com.pp.assistant.startup.StartupManager;
import com.pp.assistant.stat.StatController;
import com.pp.assistant.stat.StatFactory;
import com.pp.assistant.stat.report.LaunchTimeStat;
import com.pp.assistant.stat.report.StatReporter;
import com.pp.assistant.account.AccountManager;
import com.pp.assistant.worker.PPRemoteIntentService;
import com.pp.flyfloat.FlyFloat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public class PPApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static boolean enabled = true;
    /**
     * Created in the static initializer, so it is bound to the Looper of the thread that first
     * loads this class. Every post helper and runOnUiThread goes through it.
     */
    protected static Handler mainHandler;
    protected static Context appContext;
    protected static PPApplication instance;
    protected static Resources appResources;
    protected static DisplayMetrics displayMetrics;
    protected static LayoutInflater layoutInflater;
    /**
     * Weak references to PPMainActivity fragments, filled in order by addFragment. Only indices
     * below mainFragmentCount hold entries.
     */
    WeakReference<BaseFragment>[] mainFragments;
    /**
     * Only addFragment raises it and only exitApp resets it to 0, so a slot stays taken after its
     * fragment is collected.
     */
    int mainFragmentCount;
    public WeakReference<Activity> currentActivity;
    /**
     * Newest fragment first. LowMemoryTask takes entries from the end and puts live ones back at
     * the front.
     */
    public LinkedList<WeakReference<BaseFragment>> fragmentStack;
    public WeakReference<BaseFragment> currentFragment;
    /**
     * Non-null while a trim pass is running; scheduleTrim starts a new pass only when this is
     * null.
     */
    LowMemoryTask lowMemoryTask;
    /**
     * Read by exitApp and getTopActivityName, which treat the last element as the top. It is set
     * to null by exitApp.
     */
    public List<WeakReference<PPBaseActivity>> activityStack;
    /**
     * Simple class names of the activities between onStart and onStop, one entry per instance.
     */
    private final List<String> foregroundActivityNames = new ArrayList<String>();

    /**
     * Image cache settings: memCacheSizePercent 0.2 and a disk cache limit of 50 * 1024 * 1024 =
     * 52,428,800 bytes.
     */
    public static com.lib.cache.CacheParams createImageConfig() {
        final com.lib.cache.CacheParams assistantImageConfig = new com.lib.cache.CacheParams();
        assistantImageConfig.memCacheSizePercent = 0.2f;
        assistantImageConfig.maxDiskCacheSize = 50 * 1024 * 1024;
        return assistantImageConfig;
    }

    /**
     * Hand-off slot for one object. It is held weakly, so takePendingObject can return null if
     * nothing else kept the object alive.
     */
    private static WeakReference<Object> pendingObject;
    /**
     * Keys are held weakly, as WeakHashMap does, so an entry can disappear once its key is no
     * longer referenced elsewhere. onLowMemory clears the whole map.
     */
    private static WeakHashMap<String, Object> objectCache;
    static {
        objectCache = new WeakHashMap<String, Object>();
        mainHandler = new Handler();
    }

    private static String channel;
    private static String userId;
    private static String regionCode;
    private static String deviceId;
    private static String launchSource;
    private static String currFrameTrac;
    private static String currPageName;
    private static String currModuleName;

    static {
        channel = "";
        regionCode = "";
        deviceId = "";
    }

    public PPApplication() {
        super();
        // Fixed at five slots; once all are used, addFragment stops recording main fragments.
        mainFragments = new WeakReference[5];
        fragmentStack = new LinkedList<WeakReference<BaseFragment>>();
    }

    /**
     * Runs before onCreate. Outside the no-dex process it records the launch start uptime, and
     * onCreate later records appCreatedTime on the same clock.
     */
    @Override
    protected final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (!FlyFloat.isNoDexProcess(base)) {
            FlyFloat.attachBaseContext(base, false);
            LaunchTimeStat.appStartTime = SystemClock.uptimeMillis();
            TrackingRegistry.mapper = new DefaultViewLogMapper();
        }
    }

    /**
     * Shuts the app down in this order: finish activities, flush statistics, stop stats, HTTP
     * tasks and crash reporting, and optionally stop downloads. The process is killed 200 ms later
     * by ProcessKiller, so this call returns and the main queue keeps running until then.
     */
    public final void exitApp(boolean withDownloads) {
        // Only channel is reset here; userId keeps the value setChannel or setUserId gave it.
        channel = "";
        if (activityStack != null) {
            int i = 0;

            while (i < (activityStack.size())) {
                PPBaseActivity activity = activityStack.get(i).get();
                if (activity != null) {
                    activity.finish();
                }
                i++;
            }

            activityStack.clear();
            // Once null, a second exitApp call and getTopActivityName skip the stack entirely.
            activityStack = null;
        }
        // Called for its AppStatisticsManager.flushAll, so pending statistics are written before
        // StatController stops.
        startStatService();
        StatController.stop();
        com.lib.http.HttpTaskManager.release();
        CrashReporter.onAppExit();
        mainFragmentCount = 0;
        // Running downloads are stopped only when the caller asks for it; otherwise they are left
        // to the process kill.
        if (withDownloads) {
            TaskManager.getInstance().stopBatchTasks(
                    TaskStore.getInstance().getDownloadingTasks(0));
        }
        mainHandler.postDelayed(new ProcessKiller(this), 200);
        // After this, activity events during shutdown no longer update currentActivity,
        // foregroundActivityNames or the HomeKeyReceiver listener.
        unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Uses the metrics cached in onCreate. Before that, or in the no-dex process, it reads them
     * from the context's resources, so the context must then be non-null.
     */
    public static int getScreenHeight(Context context) {
        if (displayMetrics != null) {
            return displayMetrics.heightPixels;
        }

        return getDisplayMetrics2(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (displayMetrics != null) {
            return displayMetrics.widthPixels;
        }

        return getDisplayMetrics2(context).widthPixels;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppDeviceId() {
        return deviceId;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static PPApplication getApplication() {
        return instance;
    }

    /**
     * The product id sent with requests such as the self-update check.
     */
    public static int getProductId() {
        return 2011;
    }

    /**
     * Falls back through getAppResources, so the context is used only while both appResources and
     * displayMetrics are still null.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (displayMetrics != null) {
            return displayMetrics;
        }
        return getAppResources(context).getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return getDisplayMetrics2(context);
    }

    public static LayoutInflater getAppInflater(Context context) {
        return getLayoutInflater(context);
    }

    public static LayoutInflater getInflater(Context context) {
        return getLayoutInflater(context);
    }

    /**
     * Returns the inflater built from the Application in onCreate, so it does not carry an
     * activity theme. Before onCreate it inflates with the given context.
     */
    public static LayoutInflater getLayoutInflater(Context context) {
        if (layoutInflater != null) {
            return layoutInflater;
        }
        return LayoutInflater.from(context);
    }

    public static PPApplication getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Resources getResources(Context context) {
        return getAppResources(context);
    }

    /**
     * Returns the cached Application resources once onCreate has run, ignoring the argument;
     * before that it uses context.getResources().
     */
    public static Resources getAppResources(Context context) {
        if (appResources != null) {
            return appResources;
        }
        return context.getResources();
    }

    public static String getRegionCode() {
        return regionCode;
    }

    public static String getAppUserId() {
        return userId;
    }

    public static String getLaunchSource() {
        return launchSource;
    }

    public static void setLaunchSource(String source) {
        launchSource = source;
    }

    public static String getCurrFrameTrac() {
        return currFrameTrac;
    }

    public static void setCurrFrameTrac(String frameTrac) {
        currFrameTrac = frameTrac;
    }

    public static void setCurrPageName(String pageName) {
        currPageName = pageName;
    }

    public static void setCurrModuleName(String moduleName) {
        currModuleName = moduleName;
    }

    /**
     * Request timing statistics are only kept in release builds of the main process.
     */
    public static boolean isTimingStatEnabled() {
        return isReleaseBuild();
    }

    /**
     * Memory of hidden pages is given back through the delayed trim pass; see release().
     */
    public static PPApplication getMemoryManager() {
        return instance;
    }

    /**
     * Reads a comma-separated list of city codes from shared data and returns true if the local
     * city code equals one of them exactly. An empty list or a null local code gives false. For
     * example, list "A,B" with code "B" gives true, but "A, B" gives false because entries are not
     * trimmed.
     */
    public static boolean isInRegion() {
        boolean isInRegion;
        isInRegion = false;
        final String regionCodeList = ShareDataManager.getInstance().getString("key_gaode_region_code_list", "");
        if (!TextUtils.isEmpty(regionCodeList)) {
            // Only the first character is checked, so any list beginning with '*' matches every
            // location.
            if (regionCodeList.charAt(0) == '*') {
                return true;
            } else {
                final String localCityCode = LocationHelper.getCityCode();
                final String[] supportedCityCodes = regionCodeList.split(",");

                if (supportedCityCodes != null && localCityCode != null) {
                    int i = 0;

                    while (i < supportedCityCodes.length) {
                        if (supportedCityCodes[i].equals(localCityCode)) {
                            isInRegion = true;
                            return isInRegion;
                        }
                        i++;
                    }
                }
            }
        }

        return isInRegion;
    }

    /**
     * Returns StartupManager.isMainProcess, so isTimingStatEnabled is true in the main process.
     */
    public static boolean isReleaseBuild() {
        return StartupManager.isMainProcess;
    }

    public static Object removeCache(String key) {
        return objectCache.remove(key);
    }

    /**
     * A delay of 0 still queues the runnable behind pending messages rather than running it
     * inline, unlike runOnUiThread.
     */
    public static void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    public static void postToUiThread(Runnable runnable) {
        post(runnable);
    }

    public static void runTask(Runnable runnable) {
        post(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (android.os.Looper.myLooper() == mainHandler.getLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void putCache(String key, Object obj) {
        objectCache.put(key, obj);
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Also overwrites userId with the channel value, and always returns true.
     */
    public static boolean setChannel(String newChannel) {
        channel = newChannel;
        userId = channel;
        return true;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /**
     * Replaces any earlier pending object. Only a weak reference is kept, so the caller must hold
     * the object until it is taken.
     */
    public static void setPendingObject(Object obj) {
        pendingObject = new WeakReference<Object>(obj);
    }

    public static void setRegionCode(String code) {
        regionCode = code;
    }

    public static void setUserId(String userId) {
        PPApplication.userId = userId;
    }

    /**
     * One-shot read: the reference is cleared and dropped, so a second call returns null until
     * setPendingObject runs again.
     */
    public static Object takePendingObject() {
        Object result;
        result = null;
        if (pendingObject != null) {
            result = pendingObject.get();
            pendingObject.clear();
            pendingObject = null;
        }
        return result;
    }

    public static RequestFactory createRequestHandler() {
        return new com.pp.assistant.dispatch.DefaultRequestFactory();
    }

    public static Callback createHttpClient() {
        return AccountManager.getInstance();
    }

    public static LogConfig createStatistics() {
        return new StatFactory();
    }

    public static EventCallback getImageCache() {
        return EventHub.defaultListener;
    }

    /**
     * Asks PPRemoteIntentService to act on key_remote_id 4. Any exception from starting the
     * service is caught and ignored.
     */
    public final void startPushService() {
        try {
            final Intent startIntent = new Intent(this, PPRemoteIntentService.class);

            startIntent.putExtra("key_remote_id", 4);
            this.startService(startIntent);
        } catch (Exception ignored) {
            return;
        }
    }

    /**
     * Flushes statistics first, then asks PPRemoteIntentService to act on key_remote_id 1. An
     * exception in either step is caught and ignored, and it also skips the service start.
     */
    public final void startStatService() {
        try {
            AppStatisticsManager.flushAll();

            final Intent startIntent = new Intent(this, PPRemoteIntentService.class);

            startIntent.putExtra("key_remote_id", 1);
            this.startService(startIntent);
        } catch (Exception ignored) {
            return;
        }
    }

    /**
     * Pushes the fragment onto the front of fragmentStack and asks the entry at the limit index to
     * free memory. The limit is 3 when at most one main fragment is recorded, else 2 +
     * mainFragmentCount. With four main fragments the limit is 6, so the seventh entry (index 6)
     * is released. A live fragment there stays in the stack; only a collected one is removed.
     */
    public final void addFragment(BaseFragment fragment) {
        int n = 3;

        // Fragments of PPMainActivity are also recorded in mainFragments, but only while fewer
        // than five are held; later ones just go on the stack.
        if ((fragment.getActivity() instanceof PPMainActivity)
                && (this.mainFragmentCount < 5)) {
            this.mainFragments[this.mainFragmentCount] =
                    new WeakReference(fragment);
            ++this.mainFragmentCount;
        }

        this.fragmentStack.addFirst(new WeakReference(fragment));
        // The stack keeps three fragments plus one per extra main-page fragment
        if (this.fragmentStack.size() > (this.mainFragmentCount <= 1 ?
                n : 2 + this.mainFragmentCount)) {
            final WeakReference fragRef =
                    this.fragmentStack.get(this.mainFragmentCount <= 1 ? n : 2 + this.mainFragmentCount);
            final BaseFragment frag = (BaseFragment) fragRef.get();
            if (frag != null) {
                // Posted instead of called directly, so the release runs after addFragment
                // returns. If the fragment belongs to PPMainActivity, LowMemoryRunnable releases
                // all main fragments instead.
                mainHandler.post(new LowMemoryRunnable(this, frag));
            } else {
                this.fragmentStack.remove(fragRef);
            }
        }
    }

    /**
     * The simple class names of the activities now in the foreground (started, not yet stopped).
     */
    public final List<String> getForegroundActivityNames() {
        return foregroundActivityNames;
    }

    /**
     * Returns the full class name of the last activityStack entry. It returns "" when the stack is
     * null or empty, or when its top activity was collected. getForegroundActivityNames uses
     * simple names instead.
     */
    public final String getTopActivityName() {
        String targetName;
        targetName = "";
        if (activityStack != null) {
            if (activityStack.size() > 0) {
                final Activity topActivity = this.activityStack.get(
                        -1 + this.activityStack.size()).get();
                if (topActivity != null) {
                    targetName = topActivity.getClass().getName();
                }
            }
        }
        return targetName;
    }

    /**
     * Clears the image memory cache on every call, but starts a LowMemoryTask only when none is
     * running, so overlapping calls share one pass. startTime is passed to
     * StatReporter.reportDuration when the pass ends; trimMemory and trimMemoryDelayed pass -3 and
     * -2 here.
     */
    public final void scheduleTrim(long startTime) {
        com.lib.cache.DefaultImageLoader.clearMemoryCache();
        if (this.lowMemoryTask == null) {
            this.lowMemoryTask = new LowMemoryTask(startTime);
            mainHandler.post(this.lowMemoryTask);
        }
    }

    public final void trimMemory() {
        this.scheduleTrim(-3L);
    }

    public final void trimMemoryDelayed() {
        this.scheduleTrim(-2L);
    }

    public final void release() {
        this.trimMemoryDelayed();
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    /**
     * currentActivity holds the activity weakly. The InstallHintManager listener is added again on
     * each resume and removed in onActivityStopped.
     */
    public void onActivityResumed(final Activity activity) {
        currentActivity = new WeakReference<>(activity);
        InstallHintManager installHintManager = InstallHintManager.getInstance();
        HomeKeyReceiver.addUniqueListener(appContext, installHintManager);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Adds one entry per start, so two started instances of one class give two equal names.
     */
    public void onActivityStarted(Activity activity) {
        foregroundActivityNames.add(activity.getClass().getSimpleName());
    }

    public void onActivityStopped(final Activity activity) {
        // List.remove(Object) drops only the first equal name, so one entry remains for each other
        // started instance of that class.
        foregroundActivityNames.remove(activity.getClass().getSimpleName());
        InstallHintManager installHintManager = InstallHintManager.getInstance();
        HomeKeyReceiver.removeListener(appContext, installHintManager);
    }

    /**
     * Everything below runs only outside FlyFloat's no-dex process; there the static caches stay
     * null. The app and activity tasks are registered before StartupManager.initialize is called.
     * Lifecycle callbacks are registered last.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        if (!FlyFloat.isNoDexProcess(this)) {
            instance = this;
            appResources = this.getResources();
            appContext = this.getApplicationContext();
            displayMetrics = appResources.getDisplayMetrics();
            layoutInflater = LayoutInflater.from(instance);
            StartupManager.registerAppTask(new SecondaryAppTasks());
            StartupManager.registerAppTask(new MainAppTasks());
            StartupManager.registerAppTask(new RemoteProcessTasks());
            StartupManager.registerActivityTask(new MainActivityTasks());
            StartupManager.initialize(this);
            LaunchTimeStat.appCreatedTime = SystemClock.uptimeMillis();
            this.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Takes a wall-clock timestamp, reports memory and empties objectCache. It then starts a trim
     * pass with that timestamp, so the pass's duration is reported when it finishes.
     */
    @Override
    public void onLowMemory() {
        if (!FlyFloat.isNoDexProcess(this)) {
            final long startTime = System.currentTimeMillis();
            StatReporter.reportMemory(startTime);
            objectCache.clear();
            super.onLowMemory();
            this.scheduleTrim(startTime);
        }
    }

    /**
     * Only reports the level and calls the superclass; it does not start a trim pass.
     */
    @Override
    public void onTrimMemory(int level) {
        if (!FlyFloat.isNoDexProcess(this)) {
            StatReporter.reportEvent(level);
            super.onTrimMemory(level);
        }
    }

    @Override
    public int getWallpaperDesiredMinimumWidth() {
        return super.getWallpaperDesiredMinimumWidth();
    }

    /**
     * Calls onLowMemory on the tracked fragments, one fragment per posted run.
     */
    class LowMemoryTask implements Runnable {
        /**
         * Number of fragments handled so far in this pass; it starts at 0.
         */
        int processedCount;
        private final long startTime;

        public LowMemoryTask(long startTime) {
            super();
            this.processedCount = 0;
            this.startTime = startTime;
        }

        @Override
        public final void run() {
            // The size is read again on every run, so entries added or dropped between runs change
            // when the pass ends.
            int fragmentCount = fragmentStack.size();

            // An empty stack on the first run ends the pass here, without a duration report.
            if (this.processedCount >= fragmentCount) {
                lowMemoryTask = null;
            } else {
                ++this.processedCount;

                // Takes the oldest entry from the end; a live fragment goes back on the front and
                // a collected one is dropped. For stack [A,B,C] with A newest: run 1 gives
                // [C,A,B], run 2 gives [B,C,A], run 3 gives [A,B,C], and the pass ends in the
                // original order.
                final WeakReference fragmentRef =
                        PPApplication.this.fragmentStack.removeLast();
                final BaseFragment fragment = (BaseFragment) fragmentRef.get();

                if (fragment != null) {
                    fragment.onLowMemory();
                    PPApplication.this.fragmentStack.addFirst(fragmentRef);
                }

                if (this.processedCount < fragmentCount) {
                    // Re-posts itself so each fragment is handled in its own message, and other
                    // main-thread work can run in between.
                    PPApplication.mainHandler.post(PPApplication.this.lowMemoryTask);
                } else {
                    // Clearing the field lets the next scheduleTrim start a fresh pass. The
                    // duration is reported only when the pass ends here.
                    lowMemoryTask = null;
                    StatReporter.reportDuration(this.startTime);
                }
            }
        }
    }
}
