/*
 * Each test builds an intent as another app would send it. open() asks the package manager, which
 * holds the manifest's intent filters, which activity handles that intent, then builds the
 * activity and idles the main looper once. Routing activities are judged by the next started
 * intent they leave on the shadow application and by isFinishing, while screens that show content
 * themselves are inspected in place. The description expected for app 1001 is read from
 * ApiServer's default catalogue, the same data the detail page shows.
 */
package com.pp.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pp.assistant.R;
import com.pp.assistant.z.ServerConfig;
import com.uc.webview.export.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Another app opens the program through the wdj:// links and the INVOKE action its manifest
 * declares, or opens the external dialog; each opens the screen or page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    /**
     * Used both as the encoded url parameter of links and as the URL a web screen is expected to
     * load.
     */
    private static final String PAGE = ServerConfig.BASE_URL + "/files/pages/bridge.html";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the intent as the phone does: the activity the manifest resolves it to. */
    private Activity open(Intent intent) throws Exception {
        // resolveActivity matches the intent against the manifest's filters; when nothing matches,
        // info is null and the next line throws, which fails the test.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The intent goes into buildActivity so the activity reads its data and extras as it would
        // on a phone.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search. A TextView counts only when isShown, meaning it and every ancestor are
     * visible and attached, and when its text equals the given text exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so successive calls
     * return later intents and null once none is left; the tests with no target rely on that null.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * With BROWSABLE added, a filter resolves the link only if it declares that category along
     * with VIEW and the wdj scheme.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    @Test
    public void downAndSearchLinksOpenTheAppDetailAndTheResults() throws Exception {
        // The router forwards appId as an int extra and ch unchanged as a string, and then it
        // finishes.
        Activity router = open(link("wdj://jump/down?appId=1001&ch=partner&from=1001"));
        Intent detail = nextStarted();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("appId", 0));
        assertEquals("partner", detail.getStringExtra("ch"));
        assertTrue(router.isFinishing());
        // the detail page shows the app as the stand-in's catalogue has it
        String desc = null;
        // Scans the catalogue's apps array for id 1001; if no entry has that id, desc stays null.
        String catalogue = new String(Files.readAllBytes(ApiServer.defaultCatalogue().toPath()), StandardCharsets.UTF_8);
        for (JsonElement app : JsonParser.parseString(catalogue).getAsJsonObject().getAsJsonArray("apps")) {
            if (app.getAsJsonObject().get("id").getAsInt() == 1001) {
                desc = app.getAsJsonObject().get("appDesc").getAsString();
            }
        }
        Activity page = Robolectric.buildActivity(AppDetailActivity.class, detail).setup().get();
        // The detail content arrives from a background thread, so the test polls for up to 20
        // seconds, idling the looper and sleeping 20 ms so that posted results can run.
        long deadline = System.currentTimeMillis() + 20000L;
        while (!shows(page.getWindow().getDecorView(), desc)) {
            assertTrue("the detail page shows " + desc, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // A different host and path: call_outside/search goes to SearchResultActivity with the
        // keyword extra.
        open(link("wdj://call_outside/search?keyword=notes&from=1001"));
        Intent search = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("notes", search.getStringExtra("keyword"));
    }

    @Test
    public void webOutsideLinkOpensItsPage() throws Exception {
        // The page URL is encoded so that its own characters cannot split the outer query;
        // OutsideWebActivity loads it itself rather than forwarding it elsewhere.
        Activity screen = open(link("wdj://web_outside/web?url=" + Uri.encode(PAGE) + "&from=1001&title=Bridge"));
        assertTrue(screen instanceof OutsideWebActivity);
        WebView webView = screen.findViewById(R.id.pp_id_webview);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Bridge", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void invokeActionOpensTheGiftDetail() throws Exception {
        // The action carries no data; the pd extra picks the target and gameId goes through as an
        // int.
        Intent invoke = new Intent("com.wdj.intent.action.INVOKE").putExtra("pd", "gift_detail").putExtra("gameId", 3);
        Activity router = open(invoke);
        Intent gift = nextStarted();
        assertEquals(ExternalGameGiftActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(3, gift.getIntExtra("gameId", 0));
        // The router's finish is checked only after two seconds of looper time, unlike the link
        // routers checked right after open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(router.isFinishing());
    }

    @Test
    public void externalDialogShowsItsAdAndItsButtonsRoute() throws Exception {
        // extra is a JSON string. adType 10 with a URL in tpData leads to CommonWebActivity with
        // that url; adType 0 with an app id leads to AppDetailActivity with appId 1001.
        Intent intent = new Intent(app, PPExternalDialogActivity.class).putExtra("key_fg_id", 41)
                .putExtra("extra", "{\"adType\":10,\"tpData\":\"" + PAGE + "\",\"name\":\"Spring sale\",\"content\":\"Apps at half price\"}");
        Activity dialog = open(intent);
        assertEquals("Spring sale", ((TextView) dialog.findViewById(R.id.pp_external_dialog_title)).getText().toString());
        assertEquals("Apps at half price", ((TextView) dialog.findViewById(R.id.pp_external_dialog_content)).getText().toString());
        dialog.findViewById(R.id.pp_external_dialog_confirm).performClick();
        Intent page = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAGE, page.getStringExtra("url"));
        assertTrue(dialog.isFinishing());

        // The same intent is reused: key_fg_id 41 stays set and only extra changes.
        intent.putExtra("extra", "{\"adType\":0,\"tpData\":\"1001\",\"name\":\"Quill Notes\"}");
        dialog = open(intent);
        dialog.findViewById(R.id.pp_external_dialog_confirm).performClick();
        Intent detail = nextStarted();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("appId", 0));

        // A third dialog with the same extra: cancel starts nothing and still finishes.
        dialog = open(intent);
        dialog.findViewById(R.id.pp_external_dialog_cancel).performClick();
        assertNull(nextStarted());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void linksWithoutATargetOpenNothing() throws Exception {
        // Each link lacks something the router needs, namely an appId, a path, a known path, a
        // url, or the from parameter; each must start nothing and finish.
        String[] links = {"wdj://jump/down?ch=partner", "wdj://jump", "wdj://call_outside/unknown?appId=1001",
                "wdj://web_outside/web?from=1001", "wdj://web_outside/web?url=" + Uri.encode(PAGE)};
        for (String uri : links) {
            Activity screen = open(link(uri));
            assertNull(uri, nextStarted());
            assertTrue(uri, screen.isFinishing());
        }
        // A bare INVOKE with no pd extra.
        Activity router = open(new Intent("com.wdj.intent.action.INVOKE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted());
        assertTrue(router.isFinishing());
    }
}
