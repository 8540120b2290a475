package com.lib.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;

import com.lib.downloader.api.TaskCallback;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.view.state.PPAppStateView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * A download as the app starts one: a state view's task (PPAppStateView.buildTaskInfo) handed to the
 * client TaskManager, which sends it as a started-service Intent to RPPDStartService; the engine
 * fetches the file from a server on 127.0.0.1 and its events come back as Intents to RPPDCBMainService,
 * which feeds the client's TaskStore. Robolectric runs no service on startService, so the test is the
 * system here: it hands each started Intent, parcelled as it would be, to the service it names.
 * RPPDCBRemoteService serves the app's second process, which does not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    private HttpServer server;
    private String baseUrl;
    private RPPDStartService engine;
    private RPPDCBMainService events;
    private int startId;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // The phone: Wi-Fi up (tasks follow the "wifi_only" default), storage mounted, space free.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        engine = Robolectric.buildService(RPPDStartService.class).create().get();
        events = Robolectric.buildService(RPPDCBMainService.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Serves body at path, answering "Range: bytes=N-" with a 206 as download servers do.
     */
    private void serve(String path, final byte[] body) {
        server.createContext(path, exchange -> {
            requests.incrementAndGet();
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (range != null) {
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
            exchange.sendResponseHeaders(range != null ? 206 : 200, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            }
        });
    }

    private RPPDTaskInfo appTask(int resId, String url) {
        PPAppBean bean = new PPAppBean();
        bean.resId = resId;
        bean.resType = 0;
        bean.uniqueId = DownloadTaskFactory.packUniqueId(2, 0, resId);
        bean.resName = "Sample " + resId;
        bean.packageName = "com.example.sample" + resId;
        bean.versionName = "1.0";
        bean.versionCode = 1;
        bean.dUrl = url;
        return PPAppStateView.buildTaskInfo(bean);
    }

    /**
     * Hands each Intent started so far to its service, as the system would.
     */
    private void deliverStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String target = intent.getComponent().getClassName();
            if (target.equals(RPPDStartService.class.getName())) {
                engine.onStartCommand(parcelled(intent), 0, ++startId);
            } else if (target.equals(RPPDCBMainService.class.getName())) {
                events.onStartCommand(parcelled(intent), 0, ++startId);
            }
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

    private void runUntil(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            deliverStartedServices();
            Thread.sleep(5);
        }
    }

    /**
     * Records the last state the client's TaskStore reports for one task.
     */
    private static final class LastState implements TaskCallback {
        volatile RPPDTaskInfo task;

        @Override
        public void onTaskUpdate(RPPDTaskInfo task) {
            this.task = task;
        }

        @Override
        public void onTaskProgress(RPPDTaskInfo task, float downloaded, float delta) {
        }
    }

    @Test
    public void downloadsAnAppToDiskAndReportsItFinished() throws Exception {
        // Under 256 KB the engine keeps one segment, so one worker fetches the whole file.
        byte[] body = new byte[200 * 1024];
        new Random(7).nextBytes(body);
        serve("/apk/sample.apk", body);
        RPPDTaskInfo task = appTask(101, baseUrl + "/apk/sample.apk");
        LastState state = new LastState();
        TaskStore.getInstance().addTaskObserver(task.getUniqueId(), state);

        TaskManager.getInstance().createTask(task);
        runUntil("the finished state", () -> state.task != null && state.task.isCompleted());

        RPPDTaskInfo done = state.task;
        assertEquals(body.length, done.getFileSize());
        assertEquals(body.length, done.getDSize());
        assertTrue(done.getLocalPath(), done.getLocalPath().endsWith(
                "/downloader/apk/com.example.sample101_" + task.getUniqueId() + "_1.0_1.apk"));
        assertArrayEquals(body, Files.readAllBytes(new File(done.getLocalPath()).toPath()));
        assertTrue(TaskStore.getInstance().findTask(task.getUniqueId()).isCompleted());
    }

    @Test
    public void wifiOnlyTaskOnMobileDataEndsInErrorWithoutFetching() throws Exception {
        serve("/apk/other.apk", new byte[1024]);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The task takes the "wifi_only" setting, which is on by default.
        RPPDTaskInfo task = appTask(102, baseUrl + "/apk/other.apk");
        assertTrue(task.isWifiOnly());
        LastState state = new LastState();
        TaskStore.getInstance().addTaskObserver(task.getUniqueId(), state);

        TaskManager.getInstance().createTask(task);
        runUntil("the error state", () -> state.task != null && state.task.isError());

        assertEquals(2, state.task.getErrCode());
        assertEquals(0, requests.get());
        assertFalse(new File(task.getLocalPath()).exists());
    }
}
