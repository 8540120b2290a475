package com.pp.assistant;

import com.lib.common.receiver.PackageReceiver;
import com.pp.assistant.manager.AppBindRegistry;
import com.pp.assistant.packagemanager.PackageManager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A phone starts the app in a new process; tests in one JVM share the classes, so each test that
 * follows packages or downloads drops the singletons that the previous test's application left
 * registered with its receivers, and what the process held for its downloads (call before the
 * test starts the program).
 */
public final class FreshProcess {

    /**
     * What the process holds for its downloads in memory: the download engine and its store's
     * handles, the client's task store, the network receiver and the settings' store and reader.
     */
    private static final String[] DOWNLOADS = {
            "com.lib.downloader.task.TaskManager",
            "com.lib.downloader.task.TaskScheduler2",
            "com.lib.downloader.storage.DatabaseHelper",
            "com.lib.downloader.storage.TaskDao",
            "com.lib.downloader.storage.SegmentDao",
            "com.lib.downloader.storage.PrefsStore",
            "com.lib.downloader.callback.TaskManager",
            "com.lib.downloader.callback.TaskStore",
            "com.lib.downloader.callback.DownloadClient",
            "com.lib.downloader.callback.RemoteDownloader",
            "com.lib.downloader.callback.DownloadServiceClient",
            "com.lib.downloader.callback.CallbackDispatcher",
            "com.lib.downloader.callback.DownloadEventBroadcaster",
            "com.lib.common.receiver.NetWorkReceiver",
            "com.lib.common.sharedata.SharePrefReader",
            "com.lib.common.sharedata.ShareDataStore",
    };

    private FreshProcess() {
    }

    public static void start() throws Exception {
        set(PackageReceiver.class, "instance", null);
        ((List<?>) get(PackageReceiver.class, "listeners")).clear();
        set(PackageManager.class, "instance", null);
        set(AppBindRegistry.class, "instance", null);
        for (String name : DOWNLOADS) {
            set(Class.forName(name), "instance", null);
        }
    }

    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
