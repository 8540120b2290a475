/*
 * Launches the main activity, waits for the process start record, then lets activity pauses
 * trigger uploads and compares what the server at ServerConfig.BASE_URL reports as received before
 * and after. Statistics work runs on BackgroundThread's looper, so each test idles that looper
 * after a pause. The network is changed either through a ProxySelector that points at a closed
 * port or through PhoneHarness's network type, and the default selector is put back after each
 * test.
 */
package com.lib.d.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.z.ServerConfig;
import com.wa.base.wa.thread.BackgroundThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The statistics the app records go, through the app's uploader (WaStatUploader, handed to the
 * statistics SDK at start), to the stand-in's collect address when an activity pauses; an upload
 * that doesn't get through is kept and goes with the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class WaStatUploaderTest {

    /**
     * Kept so that every test, a failed one too, gets the default selector back in network().
     */
    private final ProxySelector direct = ProxySelector.getDefault();
    private final PhoneHarness phone = new PhoneHarness();
    private ActivityController<PPMainActivity> main;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume, so the tests can pause it
        // straight away.
        main = Robolectric.buildActivity(PPMainActivity.class, launch).setup();
        // the start's background tasks keep the process start record 3 s after they run
        File kept = new File(app.getFilesDir(), "wastat/proCore.log");
        phone.runUntil("the process start record", kept::isFile);
        // an upload that an earlier process left on the statistics thread ends before the counts
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
    }

    @After
    public void network() {
        ProxySelector.setDefault(direct);
    }

    @Test
    public void recordsReachTheStandInAndAFailedUploadGoesWithTheNext() throws Exception {
        // Taken first because the server keeps lines from earlier tests; only entries after this
        // index belong to this test.
        int before = received().size();
        // the phone's connection fails: no address answers
        ProxySelector.setDefault(new DeadProxy());
        // The pause starts an upload that goes through the dead proxy and cannot connect.
        main.pause();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        ProxySelector.setDefault(direct);
        // No new line arrived, so the failed upload delivered nothing.
        assertEquals(before, received().size());

        // Resume then pause again, which starts the next upload; it must carry the records kept
        // from the failed one.
        main.resume().pause();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        List<String> sent = received().subList(before, received().size());
        // Passing the list as the message prints every sent line when the assertion fails.
        assertTrue(sent.toString(), contains(sent, "`head`productid="));
        assertTrue(sent.toString(), contains(sent, "`proCore`ev_ct=boot`ev_ac=start"));
        assertTrue(sent.toString(), contains(sent, "`ch=" ));
    }

    @Test
    public void onMobileDataOnlyTheCoreRecordsGo() throws Exception {
        // On mobile data only head and proCore lines may be sent.
        phone.setNetwork(ConnectivityManager.TYPE_MOBILE);
        int before = received().size();
        main.pause();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        List<String> sent = received().subList(before, received().size());
        assertTrue(sent.toString(), contains(sent, "`proCore`"));
        for (String line : sent) {
            // Each line sent must be a head line or a proCore line.
            assertTrue(line, line.contains("`head`") || line.contains("`proCore`"));
        }
        // on Wi-Fi the rest follows
        phone.setNetwork(ConnectivityManager.TYPE_WIFI);
        main.resume().pause();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        // Taken again from the same before index, so the list covers both pauses.
        sent = received().subList(before, received().size());
        // Any one of these kinds shows that the held-back records followed on Wi-Fi.
        assertTrue(sent.toString(), contains(sent, "`monitor`") || contains(sent, "`corePv`")
                || contains(sent, "`performance`"));
    }

    /**
     * True on the first line that holds part as a substring; false for an empty list.
     */
    private static boolean contains(List<String> lines, String part) {
        for (String line : lines) {
            if (line.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** What the stand-in's collect address has kept, in order. */
    private static List<String> received() throws IOException {
        // Reads the JSON the server returns and takes its wa array, one element for each uploaded
        // line.
        try (InputStream in = new URL(ServerConfig.BASE_URL + "/stat/received").openStream()) {
            JsonArray wa = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("wa");
            List<String> lines = new ArrayList<>();
            for (JsonElement line : wa) {
                lines.add(line.getAsString());
            }
            return lines;
        }
    }

    private static final class DeadProxy extends ProxySelector {
        @Override
        public List<Proxy> select(URI uri) {
            return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
        }

        /**
         * Failures are ignored, so select keeps giving the same dead proxy.
         */
        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    }
}
