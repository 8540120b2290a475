package com.pp.assistant.ajs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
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
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
