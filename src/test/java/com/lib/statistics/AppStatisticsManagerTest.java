package com.lib.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lib.statistics.bean.ClickLog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The statistics job as PPApplication configures it (createStatistics: StatFactory): a click record
 * becomes one backtick-separated line in a log file under files/stat/, and sending the files
 * keeps a file the server refused (its try count raised in the name), deletes one it took and
 * drops one refused three times.
 * The upload goes to the app's own address; a proxy selector routes it to a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStatisticsManagerTest {

    private HttpServer server;
    private ProxySelector savedSelector;
    private final AtomicInteger status = new AtomicInteger(500);
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws IOException {
        // A manager left by an earlier test writes to that test's files folder.
        AppStatisticsManager.instance = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stat/upload", exchange -> {
            received.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
        });
        server.start();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getAddress());
        savedSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(savedSelector);
        server.stop(0);
        AppStatisticsManager.instance = null;
    }

    /** Submits a click record as a click task does and waits until it is in its log file. */
    private AppStatisticsManager writeClick(String clickTarget, String marker) throws Exception {
        ClickLog log = new ClickLog();
        log.page = "choice_recommend";
        log.module = "upself";
        log.clickTarget = clickTarget;
        log.resName = marker;
        AppStatisticsManager.write(log);
        AppStatisticsManager.flushAll();
        AppStatisticsManager manager = AppStatisticsManager.instance;
        assertNotNull(manager);
        drain(null);
        drain(manager.dispatcher.executor);
        drain(manager.logWriter.executor);
        return manager;
    }

    @Test
    public void clickLogIsWrittenAsOneLineThenSentAndDeleted() throws Exception {
        String marker = "stat-test-" + System.nanoTime();
        // a backtick in a value would split the line; it is dropped
        AppStatisticsManager manager = writeClick("up`date", marker);

        File file = fileWith(dir(), marker);
        assertNotNull("a log file under files/stat holds the record", file);
        assertTrue(file.getName(), file.getName().matches("\\d+_0\\.log"));
        String line = lineWith(file, marker);
        String[] fields = line.split("`", -1);
        // 17 header fields and 33 click fields, each closed by a backtick
        assertEquals(51, fields.length);
        assertEquals("", fields[50]);
        assertEquals("2011", fields[0]);
        assertEquals("click", fields[17]);
        assertEquals("upself", fields[19]);
        assertEquals("choice_recommend", fields[20]);
        assertEquals("update", fields[21]);
        assertEquals(marker, fields[25]);

        // The server refuses: the file stays, renamed to its first try.
        sendPending(manager);
        assertEquals(1, bodiesWith(line + "\n"));
        File kept = fileWith(dir(), marker);
        assertNotNull("a refused file is kept", kept);
        assertTrue(kept.getName(), kept.getName().endsWith("_1.log"));

        // The server takes it: the file is deleted.
        status.set(200);
        sendPending(manager);
        assertEquals(2, bodiesWith(line + "\n"));
        assertEquals(null, fileWith(dir(), marker));
        assertFalse(kept.exists());
    }

    @Test
    public void aFileRefusedThreeTimesIsDroppedUnsent() throws Exception {
        String marker = "stat-test-" + System.nanoTime();
        AppStatisticsManager manager = writeClick("retry", marker);
        for (int tries = 1; tries <= 3; tries++) {
            sendPending(manager);
            assertEquals(tries, bodiesWith(marker));
            assertTrue(fileWith(dir(), marker).getName().endsWith("_" + tries + ".log"));
        }
        sendPending(manager);
        assertEquals(3, bodiesWith(marker));
        assertEquals(null, fileWith(dir(), marker));
    }

    private static File dir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "stat");
    }

    private int bodiesWith(String text) {
        int count = 0;
        synchronized (received) {
            for (String body : received) {
                if (body.contains(text)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void sendPending(AppStatisticsManager manager) throws InterruptedException {
        AppStatisticsManager.sendPending();
        drain(null);
        // the writer renames the file and hands it on; the dispatcher sends it; the writer then
        // deletes or keeps it
        drain(manager.logWriter.executor);
        drain(manager.dispatcher.executor);
        drain(manager.logWriter.executor);
    }

    /**
     * Waits until everything queued on the executor so far has run (null: the manager's own).
     */
    private static void drain(Executor executor) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        if (executor == null) {
            AppStatisticsManager.execute(latch::countDown);
        } else {
            executor.execute(latch::countDown);
        }
        assertTrue(latch.await(20, TimeUnit.SECONDS));
    }

    private static File fileWith(File dir, String text) throws IOException {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && lineWith(file, text) != null) {
                    return file;
                }
            }
        }
        return null;
    }

    private static String lineWith(File file, String text) throws IOException {
        String found = null;
        for (String line : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n")) {
            if (line.contains(text)) {
                assertEquals("one line per record", null, found);
                found = line;
            }
        }
        return found;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
