package com.pp.assistant.ajs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.lib.downloader.RPPDCBMainService;
import com.lib.downloader.RPPDStartService;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.google.gson.JsonParser;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.account.SignInFlow;
import com.pp.assistant.account.login.LoginHelper;
import com.pp.assistant.activity.CommonWebActivity;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.z.ServerConfig;
import com.uc.webview.export.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A web page's messages to the app's script bridge (ppAJSClient) and the answers the app hands
 * back to the page. The test plays the page: it calls the bridge with the page's messages and
 * reads the script the app loads into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private CommonWebActivity activity;
    private WebView webView;
    private JsBridge page;

    @Before
    public void openPage() throws Exception {
        SignInFlow.restartProcessState();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", ServerConfig.BASE_URL + "/files/pages/bridge.html")
                .putExtra("title", "App bridge");
        activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.pp_id_webview);
        page = (JsBridge) shadowOf(webView).getJavascriptInterface("ppAJSClient");
    }

    /** Sends the page's message; the answer the app hands to the page's function cb, or null. */
    private JSONObject send(int methodId, String data) throws Exception {
        String before = shadowOf(webView).getLastLoadedUrl();
        page.callAndroidMethod("{\"key_method_id\":" + methodId + ",\"key_callback_method\":\"cb\","
                + "\"key_js_callback\":1" + (data == null ? "" : ",\"key_data\":" + data) + "}");
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && !url.equals(before) && url.startsWith("javascript:cb(")) {
                return new JSONObject(url.substring("javascript:cb(".length(), url.length() - 1));
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void deviceInfoAndInstalledAppsAnswerThePage() throws Exception {
        JSONObject device = send(102, "{}");
        assertEquals(102, device.getInt("key_method_id"));
        assertEquals(PPApplication.getProductId(), device.getJSONObject("key_data").getInt("productId"));
        assertFalse(device.getJSONObject("key_data").getString("uuid").isEmpty());

        JSONObject apps = send(201, "{}");
        assertEquals(2000000, apps.getInt("status"));
        JSONArray list = apps.getJSONObject("key_data").getJSONArray("list");
        boolean self = false;
        for (int i = 0; i < list.length(); i++) {
            self |= activity.getPackageName().equals(list.getJSONObject(i).getString("packageName"));
        }
        assertTrue("the app itself is among the installed apps", self);
    }

    @Test
    public void asyncRequestGoesThroughTheStandInAndItsAnswerBackToThePage() throws Exception {
        // command 1: the categories of a resource type
        JSONObject answer = send(1111, "{\"command\":1,\"args\":{\"resourceType\":1},\"callback\":\"cb\"}");
        assertEquals(1111, answer.getInt("key_method_id"));
        assertEquals(2000000, answer.getInt("status"));
        JSONArray categories = answer.getJSONObject("key_data").getJSONArray("content");
        List<String> expected = new ArrayList<String>();
        String catalogue = new String(Files.readAllBytes(ApiServer.defaultCatalogue().toPath()), StandardCharsets.UTF_8);
        for (JsonElement category : JsonParser.parseString(catalogue).getAsJsonObject().getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("resourceType").getAsInt() == 1) {
                expected.add(category.getAsJsonObject().get("name").getAsString());
            }
        }
        assertEquals(expected.size(), categories.length());
        for (int i = 0; i < categories.length(); i++) {
            assertTrue(expected.contains(categories.getJSONObject(i).getString("name")));
        }
    }

    private RPPDStartService engine;
    private RPPDCBMainService events;

    /** The system's part for the downloader: each Intent started so far goes to its service. */
    private void deliverStartedServices() {
        Intent intent;
        while (engine != null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent delivered = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            delivered.setExtrasClassLoader(RPPDTaskInfo.class.getClassLoader());
            String service = intent.getComponent().getClassName();
            if (service.equals(RPPDStartService.class.getName())) {
                engine.onStartCommand(delivered, 0, 1);
            } else if (service.equals(RPPDCBMainService.class.getName())) {
                events.onStartCommand(delivered, 0, 1);
            }
        }
    }

    /**
     * Runs the main looper task by task, the downloader's services beside it, noting each script
     * the app loads into the page, until it loads last.
     */
    private List<String> loadsUntil(String last) throws Exception {
        List<String> loads = new ArrayList<String>();
        long deadline = System.currentTimeMillis() + 30000L;
        while (loads.isEmpty() || !loads.get(loads.size() - 1).equals(last)) {
            assertTrue("timed out waiting for " + last + " after " + loads, System.currentTimeMillis() < deadline);
            deliverStartedServices();
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            String url = shadowOf(webView).getLastLoadedUrl();
            if (loads.isEmpty() || !loads.get(loads.size() - 1).equals(url)) {
                loads.add(url);
            }
        }
        return loads;
    }

    @Test
    public void downloadOfAListedAppIsReportedToThePage() throws Exception {
        // the phone: Wi-Fi up, storage mounted with room, the downloader's services
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        engine = Robolectric.buildService(RPPDStartService.class).create().get();
        events = Robolectric.buildService(RPPDCBMainService.class).create().get();

        // the page asks the stand-in for an app (command 37), follows its state and downloads it
        JSONObject list = send(1111, "{\"command\":37,\"args\":{\"resourceType\":0,\"count\":1},\"callback\":\"cb\"}");
        JSONObject app = list.getJSONObject("key_data").getJSONArray("content").getJSONObject(0);
        int versionId = app.getInt("versionId");
        String data = "{\"key_app_id\":" + app.getInt("id") + ",\"key_res_id\":" + versionId
                + ",\"key_version_id\":" + versionId + ",\"key_res_type\":0,\"key_package_name\":\""
                + app.getString("packageName") + "\",\"key_version_code\":" + app.getInt("versionCode")
                + ",\"key_app_name\":\"" + app.getString("name") + "\",\"key_download_url\":\"" + app.getString("downloadUrl") + "\"}";
        page.callAndroidMethod("{\"key_method_id\":203,\"key_callback_method\":\"cb\",\"key_js_callback\":1,\"key_data\":" + data + "}");
        page.callAndroidMethod("{\"key_method_id\":204,\"key_callback_method\":\"cb\",\"key_js_callback\":1,\"key_data\":" + data + "}");

        // not installed (2), downloading (4), downloaded (16)
        List<String> loads = loadsUntil("javascript:PPW.updateAppState(" + versionId + ",16)");
        assertEquals("javascript:PPW.updateAppState(" + versionId + ",2)", loads.get(0));
        assertTrue(loads.toString(), loads.contains("javascript:PPW.updateAppState(" + versionId + ",4)"));
        RPPDTaskInfo task = TaskStore.getInstance().findTask(DownloadTaskFactory.packUniqueId(2, 0, versionId));
        assertEquals(app.getString("packageName"), task.getPackageName());
        assertEquals(task.getFileSize(), new File(task.getLocalPath()).length());
    }

    @Test
    public void pageSignsInThroughTheSignInScreenAndKeepsItsFavourites() throws Exception {
        assertEquals(5000001, send(12, null).getInt("status"));
        JSONObject favourite = send(4002, "{\"key_app_id\":1001,\"key_res_type\":0}");
        assertEquals(2000000, favourite.getInt("status"));
        assertEquals(0, favourite.getJSONObject("key_data").getInt("key_collection_status"));

        String before = shadowOf(webView).getLastLoadedUrl();
        page.callAndroidMethod("{\"key_method_id\":13,\"key_callback_method\":\"cb\",\"key_js_callback\":1}");
        SignInFlow.submit(SignInFlow.startedAccountScreen(), "carol", "secret");
        SignInFlow.await("the page's login", () -> !shadowOf(webView).getLastLoadedUrl().equals(before));
        String url = shadowOf(webView).getLastLoadedUrl();
        JSONObject login = new JSONObject(url.substring("javascript:cb(".length(), url.length() - 1));
        assertEquals(13, login.getInt("key_method_id"));
        assertEquals(2000000, login.getInt("status"));
        assertEquals(LoginHelper.getLoginBean().useToken, login.getJSONObject("key_data").getString("useToken"));
        assertEquals(2000000, send(12, null).getInt("status"));

        JSONObject added = send(4001, "{\"key_app_id\":1001,\"key_res_type\":0,\"key_collection_action\":1}");
        assertEquals(1, added.getJSONObject("key_data").getInt("key_collection_status"));
        favourite = send(4002, "{\"key_app_id\":1001,\"key_res_type\":0}");
        assertEquals(1, favourite.getJSONObject("key_data").getInt("key_collection_status"));
    }

    @Test
    public void dialogAnswersWhichButtonWasPressed() throws Exception {
        String before = shadowOf(webView).getLastLoadedUrl();
        page.callAndroidMethod("{\"key_method_id\":1102,\"key_callback_method\":\"cb\",\"key_js_callback\":1,"
                + "\"key_data\":{\"type\":2,\"dialStyle\":2,\"title\":\"Rate\",\"content\":\"Rate this app?\",\"comfirm\":\"Yes\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, shadowOf(webView).getLastLoadedUrl());
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate this app?", dialog.message.toString());
        dialog.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        JSONObject answer = new JSONObject(url.substring("javascript:cb(".length(), url.length() - 1));
        assertEquals(2000000, answer.getInt("status"));
        assertEquals(1, answer.getJSONObject("key_data").getInt("interaction"));
    }

    @Test
    public void pageOpensAPageShowsAToastSharesAndFinishesItsScreen() throws Exception {
        send(1110, "{\"url\":\"" + ServerConfig.BASE_URL + "/files/pages/bridge.html?command=30\",\"title\":\"Next\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Next", next.getStringExtra("title"));

        send(1101, "{\"message\":\"Saved\"}");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        send(15, "{\"title\":\"Quill Notes\",\"content\":\"Notes with folders\",\"url\":\"" + ServerConfig.BASE_URL + "\"}");
        CustomDialog panel = (CustomDialog) ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Notes with folders"));

        send(1108, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownCommandIsDroppedWithoutAnswer() throws Exception {
        assertNull(send(9999, "{}"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
