/*
 * Drives a CommonWebActivity's ppAJSClient bridge as a page would. The PageView shadow records
 * every loadUrl made on the web view. call builds a message from a method id and optional data and
 * always names cb as the callback. answer scans the recorded loads from a given index for a
 * matching javascript:cb(...) call and parses its argument, and send notes the load count before
 * calling so that only later answers count. Each test begins with a reset sign-in state, a new
 * PhoneHarness and a new activity on the bridge page.
 */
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.account.SignInFlow;
import com.pp.assistant.account.login.LoginHelper;
import com.pp.assistant.activity.AppDetailActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import apiserver.ApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A web page's messages to the app's script bridge (ppAJSClient) and the answers the app hands
 * back to the page. The test plays the page: it calls the bridge with the page's messages and
 * reads the script the app loads into the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JsBridgeTest.PageView.class)
public class JsBridgeTest {

    /** The page's side of the web view: each script or address that the app loads into it, in order. */
    @Implements(android.webkit.WebView.class)
    public static class PageView extends ShadowWebView {
        /**
         * Every url given to loadUrl, in call order; the tests read it while the app keeps adding
         * to it.
         */
        final List<String> loads = new CopyOnWriteArrayList<String>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // The url is recorded before the normal shadow behaviour runs, so getLastLoadedUrl and
            // the other shadow state stay as they would be without this class.
            loads.add(url);
            super.loadUrl(url, headers);
        }
    }

    private PhoneHarness phone;
    private CommonWebActivity activity;
    private WebView webView;
    private JsBridge page;
    private List<String> loads;

    @Before
    public void openPage() throws Exception {
        // Sign-in state is reset first so that a login left over from an earlier test cannot
        // change the signed-out checks.
        SignInFlow.restartProcessState();
        phone = new PhoneHarness();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", ServerConfig.BASE_URL + "/files/pages/bridge.html")
                .putExtra("title", "App bridge");
        activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.pp_id_webview);
        // The bridge is the object registered under ppAJSClient; loads is the list kept by this
        // web view's PageView, which @Config installs as its shadow.
        page = (JsBridge) shadowOf(webView).getJavascriptInterface("ppAJSClient");
        loads = ((PageView) Shadow.extract(webView)).loads;
    }

    /**
     * Reads the server's default catalogue file, so expectations follow whatever data it holds
     * rather than fixed values.
     */
    private static JsonObject catalogue() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(ApiServer.defaultCatalogue().toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * call(102, "{}") sends
     * {"key_method_id":102,"key_callback_method":"cb","key_js_callback":1,"key_data":{}}; with
     * null data the key_data field is left out.
     */
    private void call(int methodId, String data) {
        page.callAndroidMethod("{\"key_method_id\":" + methodId + ",\"key_callback_method\":\"cb\","
                + "\"key_js_callback\":1" + (data == null ? "" : ",\"key_data\":" + data) + "}");
    }

    /** The answer to methodId that the app hands to the page's function cb after its from-th load. */
    private JSONObject answer(int from, int methodId) throws Exception {
        // Every round rescans from index from, strips the leading javascript:cb( and the trailing
        // ) to parse the argument, and returns the first answer with a matching id; otherwise it
        // idles the main looper and sleeps 20 ms, failing after 60000 ms with the loads seen.
        long deadline = System.currentTimeMillis() + 60000L;
        while (true) {
            for (String url : loads.subList(from, loads.size())) {
                if (url.startsWith("javascript:cb(")) {
                    JSONObject answer = new JSONObject(url.substring("javascript:cb(".length(), url.length() - 1));
                    if (answer.getInt("key_method_id") == methodId) {
                        return answer;
                    }
                }
            }
            assertTrue("no answer to " + methodId + " in " + loads.subList(from, loads.size()),
                    System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Sends the page's message; the answer the app hands to the page's function cb. */
    private JSONObject send(int methodId, String data) throws Exception {
        // The count is taken before calling, so answers to earlier messages with the same method
        // id are never picked up.
        int from = loads.size();
        call(methodId, data);
        return answer(from, methodId);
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
        String self = null;
        // The whole list is scanned and the last entry with this app's package name wins; the name
        // must be the app's label.
        for (int i = 0; i < list.length(); i++) {
            if (activity.getPackageName().equals(list.getJSONObject(i).getString("packageName"))) {
                self = list.getJSONObject(i).getString("name");
            }
        }
        assertEquals("the app itself, by its name, among the installed apps", "PP Assistant", self);
    }

    @Test
    public void asyncRequestGoesThroughTheStandInAndItsAnswerBackToThePage() throws Exception {
        // command 1: the categories of a resource type
        JSONObject answer = send(1111, "{\"command\":1,\"args\":{\"resourceType\":1},\"callback\":\"cb\"}");
        assertEquals(1111, answer.getInt("key_method_id"));
        assertEquals(2000000, answer.getInt("status"));
        // Categories are compared by count and name with the catalogue's entries of resourceType
        // 1, so their order does not matter.
        JSONArray categories = answer.getJSONObject("key_data").getJSONArray("content");
        List<String> expected = new ArrayList<String>();
        for (JsonElement category : catalogue().getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("resourceType").getAsInt() == 1) {
                expected.add(category.getAsJsonObject().get("name").getAsString());
            }
        }
        assertEquals(expected.size(), categories.length());
        for (int i = 0; i < categories.length(); i++) {
            assertTrue(expected.contains(categories.getJSONObject(i).getString("name")));
        }
        // a command the stand-in doesn't know: its error goes back to the page
        assertEquals(5000001, send(1111, "{\"command\":99999,\"callback\":\"cb\"}").getInt("status"));
    }

    @Test
    public void downloadOfAnAppIsReportedToThePage() throws Exception {
        // the page asks the stand-in for the smallest app whose file it serves (command 9, the detail)
        JsonObject smallest = null;
        // The smallest app without an apkFault field is chosen so the download ends quickly; on
        // equal sizes the first one found is kept.
        for (JsonElement each : catalogue().getAsJsonArray("apps")) {
            JsonObject candidate = each.getAsJsonObject();
            if (!candidate.has("apkFault") && (smallest == null
                    || candidate.get("size").getAsInt() < smallest.get("size").getAsInt())) {
                smallest = candidate;
            }
        }
        JSONObject detail = send(1111, "{\"command\":9,\"args\":{\"appId\":" + smallest.get("id") + "},\"callback\":\"cb\"}");
        JSONObject app = detail.getJSONObject("key_data").getJSONObject("app");
        int versionId = app.getInt("versionId");
        // The detail's version id fills both key_res_id and key_version_id; the message is built
        // by string concatenation from the detail's fields.
        String data = "{\"key_app_id\":" + app.getInt("id") + ",\"key_res_id\":" + versionId
                + ",\"key_version_id\":" + versionId + ",\"key_res_type\":0,\"key_package_name\":\""
                + app.getString("packageName") + "\",\"key_version_code\":" + app.getInt("versionCode")
                + ",\"key_app_name\":\"" + app.getString("name") + "\",\"key_download_url\":\"" + app.getString("downloadUrl") + "\"}";
        // State updates arrive as javascript:PPW.updateAppState(versionId,state), so appending the
        // state and ")" gives an exact string to match.
        String state = "javascript:PPW.updateAppState(" + versionId + ",";

        // its state first: not installed (2); then the download: downloading (4), downloaded (16)
        int from = loads.size();
        call(203, data);
        // Only loads after from count here, so the state 2 must answer this 203 message and arrive
        // before the download is asked for.
        phone.runUntil("the app's state on the page", () -> loads.subList(from, loads.size()).contains(state + "2)"));
        call(204, data);
        // The end state is looked for in all loads; the sublist below is what the order checks
        // use.
        phone.runUntil("the download's end on the page", () -> loads.contains(state + "16)"));
        List<String> shown = loads.subList(from, loads.size());
        // indexOf finds the first occurrence, so a missing 4 gives -1 and fails one of these
        // checks, as does any out-of-order update.
        assertTrue(shown.toString(), shown.indexOf(state + "2)") < shown.indexOf(state + "4)"));
        assertTrue(shown.toString(), shown.indexOf(state + "4)") < shown.indexOf(state + "16)"));
        // The task is found by the id packed from 2, 0 and the version id; a file on disk as long
        // as the size the task records shows the download completed.
        RPPDTaskInfo task = TaskStore.getInstance().findTask(DownloadTaskFactory.packUniqueId(2, 0, versionId));
        assertEquals(app.getString("packageName"), task.getPackageName());
        assertEquals(task.getFileSize(), new File(task.getLocalPath()).length());
    }

    @Test
    public void favouriteAskedSignedOutIsKeptOnceThePageSignsIn() throws Exception {
        // signed out: no login, the app is no favourite, and a favourite waits for the sign-in
        assertEquals(5000001, send(12, null).getInt("status"));
        String favourite = "{\"key_app_id\":1001,\"key_res_type\":0}";
        assertEquals(0, send(4002, favourite).getJSONObject("key_data").getInt("key_collection_status"));
        // The favourite add and the login request are both sent before the sign-in form is
        // submitted, and nothing is awaited in between; the add must therefore be held and
        // answered after the sign-in.
        int from = loads.size();
        call(4001, "{\"key_app_id\":1001,\"key_res_type\":0,\"key_collection_action\":1}");
        call(13, null);
        // submit fills in the account screen that the login request opened, using a user name and
        // password.
        SignInFlow.submit(SignInFlow.startedAccountScreen(), "carol", "secret");

        assertEquals(2000000, answer(from, 13).getInt("status"));
        JSONObject added = answer(from, 4001);
        assertEquals(2000000, added.getInt("status"));
        assertEquals(1, added.getJSONObject("key_data").getInt("key_collection_status"));
        JSONObject login = send(12, null);
        // The token that the page gets must be the one LoginHelper now holds.
        assertEquals(LoginHelper.getLoginBean().useToken, login.getJSONObject("key_data").getString("useToken"));
        assertEquals(1, send(4002, favourite).getJSONObject("key_data").getInt("key_collection_status"));
    }

    @Test
    public void dialogAnswersWhichButtonWasPressed() throws Exception {
        int from = loads.size();
        call(1102, "{\"type\":2,\"dialStyle\":2,\"title\":\"Rate\",\"content\":\"Rate this app?\",\"comfirm\":\"Yes\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer reports which button was pressed, so nothing may be loaded before a click; 1
        // is what the right button yields.
        assertEquals("no answer before a button is pressed", from, loads.size());
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate this app?", dialog.message.toString());
        dialog.rightButton.performClick();
        JSONObject answer = answer(from, 1102);
        assertEquals(2000000, answer.getInt("status"));
        assertEquals(1, answer.getJSONObject("key_data").getInt("interaction"));
    }

    @Test
    public void pageOpensAPageShowsAToastSharesAndFinishesItsScreen() throws Exception {
        // send waits for each answer, and each getNextStartedActivity call consumes one intent, so
        // the started intents are read back in the order the messages were sent.
        send(1110, "{\"url\":\"" + ServerConfig.BASE_URL + "/files/pages/bridge.html?command=30\",\"title\":\"Next\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Next", next.getStringExtra("title"));
        send(209, "{\"key_app_id\":1001,\"key_res_name\":\"Quill Notes\"}");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("appId", 0));

        // an installed app opens at its launcher activity
        call(10, "{\"key_package_name\":\"" + activity.getPackageName() + "\"}");
        // No answer is awaited for this message; idling the main looper lets the launch run before
        // its intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, open.getAction());
        assertEquals(activity.getPackageName(), open.getPackage());

        send(1101, "{\"message\":\"Saved\"}");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        send(15, "{\"title\":\"Quill Notes\",\"content\":\"Notes with folders\",\"url\":\"" + ServerConfig.BASE_URL + "\"}");
        CustomDialog panel = (CustomDialog) ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        // The dialog's last row leads to a chooser that wraps a text intent whose text begins with
        // the shared content.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Notes with folders"));

        // send returns only once 1108 is answered, and by then the activity must be finishing.
        send(1108, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileThePageWroteIsReadBackByTheSamePath() throws Exception {
        // Append 0 writes the content, and reading the same path must return exactly that text.
        assertEquals(2000000, send(702, "{\"path\":\"/page_note.txt\",\"content\":\"Quill Notes\",\"append\":0}").getInt("status"));
        JSONObject read = send(701, "{\"path\":\"/page_note.txt\"}");
        assertEquals("Quill Notes", read.getJSONObject("key_data").optString("content", null));
    }

    @Test
    public void unknownCommandIsDroppedWithoutAnswer() throws Exception {
        int from = loads.size();
        // No answer is awaited: after 2000 ms of harness idling nothing new may be loaded, no
        // activity started, and the screen must stay open.
        call(9999, "{}");
        phone.idle(2000);
        assertEquals(from, loads.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
