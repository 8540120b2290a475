package com.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.data.ListData;
import com.pp.assistant.z.ServerConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's API requests: a LoadingInfo handed to HttpTaskManager, built into a JsonRequest by the
 * app's DefaultRequestFactory and posted to ServerConfig.BASE_URL, here a server on 127.0.0.1 that
 * answers in the app's JSON shape. ServerConfig reads the system property pp.server.url once, when it
 * loads, and the application's start already loads it: so @BeforeClass starts the server and sets the
 * property (before the first test's application starts), and the class runs in a sandbox of its own
 * (Robolectric keys sandboxes by their instrumented packages), where no other test class has loaded
 * ServerConfig before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pp.assistant.z")
public class HttpTaskManagerTest {

    private static HttpServer server;
    private static String previousUrl;
    /** Reply body (or, as a number, an HTTP status) per path. */
    private static final Map<String, String> replies = new ConcurrentHashMap<>();
    private static final Map<String, String> requests = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String reply = replies.getOrDefault(path, "404");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            if (reply.matches("\\d+")) {
                exchange.sendResponseHeaders(Integer.parseInt(reply), -1);
            } else {
                writeJson(exchange, bytes);
            }
            exchange.close();
        });
        server.start();
        previousUrl = System.getProperty("pp.server.url");
        System.setProperty("pp.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        if (previousUrl == null) {
            System.clearProperty("pp.server.url");
        } else {
            System.setProperty("pp.server.url", previousUrl);
        }
    }

    @Before
    public void pointedAtTheLocalServer() {
        assertEquals(System.getProperty("pp.server.url"), ServerConfig.BASE_URL);
        replies.clear();
        requests.clear();
    }

    /**
     * Keeps what the listener is told.
     */
    private static final class Outcome implements HttpTaskManager.LoadingListener {
        volatile LoadingInfo info;
        volatile HttpResultData result;
        volatile HttpErrorData error;

        @Override
        public boolean onHttpLoadingSuccess(int requestId, int commandId, LoadingInfo info, HttpResultData data) {
            this.info = info;
            this.result = data;
            return false;
        }

        @Override
        public boolean onHttpLoadingFailure(int requestId, int commandId, LoadingInfo info, HttpErrorData error) {
            this.info = info;
            this.error = error;
            return false;
        }
    }

    private static Outcome send(LoadingInfo info) throws InterruptedException {
        Outcome outcome = new Outcome();
        HttpTaskManager.getInstance().submit(info, outcome, false);
        return await(outcome, info);
    }

    private static Outcome await(Outcome outcome, LoadingInfo info) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000L;
        while (outcome.info == null) {
            assertTrue("no answer for command " + info.commandId, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return outcome;
    }

    /**
     * A game booking as GameAppointmentManager.order sends it (command 314).
     */
    private static LoadingInfo bookingRequest() {
        LoadingInfo info = new LoadingInfo("appointment", "appointment");
        info.commandId = 314;
        info.addArg("appId", 4711);
        info.addArg("type", 1);
        info.addArg("source", "home");
        return info;
    }

    private static void writeJson(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers path with reply once gate opens; arrived counts down when the request is in. */
    private static void holdAnswer(String path, byte[] reply, CountDownLatch arrived, CountDownLatch gate) {
        server.createContext(path, exchange -> {
            exchange.getRequestBody().readAllBytes();
            arrived.countDown();
            try {
                gate.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            writeJson(exchange, reply);
            exchange.close();
        });
    }

    private static String answer(int code, String data) {
        return "{\"state\":{\"code\":" + code + ",\"tips\":\"tip " + code + "\"},\"data\":" + data + "}";
    }

    @Test
    public void requestIsPostedAndItsAnswerReachesTheListener() throws Exception {
        replies.put("/api/314", answer(2000000, "{}"));

        Outcome outcome = send(bookingRequest());

        assertTrue(outcome.error == null ? "" : "error " + outcome.error.errorCode, outcome.result != null);
        assertEquals(314, outcome.info.commandId);
        JsonObject sent = JsonParser.parseString(requests.get("/api/314")).getAsJsonObject();
        assertEquals(314, sent.get("id").getAsInt());
        assertEquals(4711, sent.getAsJsonObject("data").get("appId").getAsInt());
        assertEquals("home", sent.getAsJsonObject("data").get("source").getAsString());
    }

    /**
     * A code other than 2000000 in the answer's state reaches the listener with the server's tips;
     * an HTTP error status, after the retries, as the transport's error code.
     */
    @Test
    public void serverAndTransportErrorsReachTheListenerAsErrorCodes() throws Exception {
        replies.put("/api/314", answer(5000001, "null"));
        Outcome refused = send(bookingRequest());
        assertNotNull(refused.error);
        assertEquals(5000001, refused.error.errorCode);
        assertEquals("tip 5000001", refused.error.tips);

        replies.put("/api/314", "500");
        Outcome failed = send(bookingRequest());
        assertNotNull(failed.error);
        assertEquals(-1610612734, failed.error.errorCode);
    }

    /**
     * The home page's group (ChoiceFragment.prepareFrameRequest): featured apps (105) and an ad space
     * (109) in one request 107, whose children's lists reach the listener merged.
     */
    @Test
    public void homePageGroupReachesTheListenerMerged() throws Exception {
        LoadingInfo featured = new LoadingInfo("choice", "home");
        featured.commandId = 105;
        featured.addArg("count", 20);
        featured.addArg("flags", 193);
        LoadingInfo ads = new LoadingInfo("choice", "home");
        ads.commandId = 109;
        ads.addArg("spaceId", 1535);
        LoadingGroup group = new LoadingGroup("choice", "home");
        group.commandId = 107;
        group.addChild(featured);
        group.addChild(ads);
        group.allowCache = false;
        group.cacheExpires = -1L;
        replies.put("/api/107", answer(2000000, "["
                + answer(2000000, "{\"content\":[{\"id\":11,\"name\":\"Alpha\"},{\"id\":12,\"name\":\"Beta\"}],"
                        + "\"totalCount\":2,\"nextOffset\":2,\"isLast\":false}") + ","
                + answer(2000000, "{\"content\":[{\"id\":21,\"name\":\"Ad\"}],\"totalCount\":1,"
                        + "\"nextOffset\":5,\"isLast\":true}") + "]"));

        Outcome outcome = send(group);

        assertTrue(outcome.error == null ? "" : "error " + outcome.error.errorCode, outcome.result instanceof ListData);
        ListData<?> list = (ListData<?>) outcome.result;
        assertEquals(3, list.listData.size());
        assertEquals("Alpha", ((BaseRemoteResBean) list.listData.get(0)).resName);
        assertEquals(12, ((BaseRemoteResBean) list.listData.get(1)).resId);
        assertEquals("Ad", ((BaseRemoteResBean) list.listData.get(2)).resName);
        assertEquals(3, list.totalCount);
        assertEquals(5, list.offset);
        assertTrue(list.isLast);
        JsonObject sent = JsonParser.parseString(requests.get("/api/107")).getAsJsonObject();
        assertEquals(107, sent.get("id").getAsInt());
        assertEquals(105, sent.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(109, sent.getAsJsonArray("data").get(1).getAsJsonObject().get("id").getAsInt());
    }

    /**
     * The necessary list as PPMainActivity.requestNecessaryData preloads it (group 286 of ad space
     * 1543).
     */
    private static LoadingGroup necessaryRequest() {
        LoadingInfo info = new LoadingInfo("necessary", "necessary");
        info.commandId = 109;
        info.addArg("spaceId", 1543);
        info.addArg("offset", 0);
        info.addArg("count", 20);
        LoadingGroup group = new LoadingGroup("necessary", "necessary");
        group.commandId = 286;
        group.addChild(info);
        group.allowCache = false;
        group.cacheExpires = -1L;
        return group;
    }

    /**
     * The app leaves (HttpTaskManager.release clears the preload cache) while the necessary list's
     * preload is on its way and the page already waits for it: the page still gets the list.
     */
    @Test
    public void aPageWaitingForAPreloadGetsItsAnswerWhenTheCacheIsClearedMeanwhile() throws Exception {
        byte[] reply = answer(2000000, "[" + answer(2000000, "{\"content\":[{\"id\":31,\"name\":\"Gamma\"}],"
                + "\"totalCount\":1,\"nextOffset\":1,\"isLast\":true}") + "]").getBytes(StandardCharsets.UTF_8);
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch gate = new CountDownLatch(1);
        holdAnswer("/api/286", reply, arrived, gate);
        try {
            LoadingGroup preload = necessaryRequest();
            preload.isPreLoadRequest = true;
            HttpTaskManager.getInstance().submit(preload, null, false);
            assertTrue(arrived.await(20, TimeUnit.SECONDS));
            Outcome outcome = new Outcome();
            LoadingGroup page = necessaryRequest();
            HttpTaskManager.getInstance().submit(page, outcome, false);
            Thread.sleep(500);
            HttpTaskManager.release();
            gate.countDown();

            await(outcome, page);
            assertTrue(outcome.error == null ? "" : "error " + outcome.error.errorCode, outcome.result instanceof ListData);
            assertEquals("Gamma", ((BaseRemoteResBean) ((ListData<?>) outcome.result).listData.get(0)).resName);
        } finally {
            gate.countDown();
            server.removeContext("/api/286");
        }
    }

    /**
     * A request the page stopped (TaskInfo.runTask, as a new search or a further typed character
     * stops the one before) keeps its late answer from the listener, which the newer request serves.
     */
    @Test
    public void aStoppedRequestsLateAnswerDoesNotReachItsListener() throws Exception {
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch gate = new CountDownLatch(1);
        holdAnswer("/api/314", answer(2000000, "{}").getBytes(StandardCharsets.UTF_8), arrived, gate);
        try {
            Outcome stopped = new Outcome();
            TaskInfo request = HttpTaskManager.getInstance().submit(bookingRequest(), stopped, false);
            assertTrue(arrived.await(20, TimeUnit.SECONDS));
            request.runTask();
            gate.countDown();

            assertNotNull(send(bookingRequest()).result);
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNull(stopped.info);
        } finally {
            gate.countDown();
            server.removeContext("/api/314");
        }
    }
}
