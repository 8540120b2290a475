/*
 * Opens each web screen with url and title extras and checks three things on it. Its web view,
 * found by R.id.pp_id_webview, must have loaded that url and registered a ppAJSClient JavaScript
 * interface, and the title view must show the title. A second test drives CommonWebActivity's web
 * view client by hand to check the loading and error views. open builds a fresh activity for each
 * call and idles the main looper, so posted setup work has run before any assertion.
 */
package com.pp.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pp.assistant.R;
import com.pp.assistant.z.ServerConfig;
import com.uc.webview.export.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web screens open the page and title that their callers pass, in the web view with the
 * app's script bridge, and show the page's loading and error states.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * A page on the test server; each screen gets its simple name appended as a query, so a screen
     * that loaded another address fails the check.
     */
    private static final String PAGE = ServerConfig.BASE_URL + "/files/pages/bridge.html";

    private static Activity open(Class<? extends Activity> screen, String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("url", url).putExtra("title", title);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void eachWebScreenLoadsItsPageUnderItsTitle() {
        Class<?>[] screens = {CommonWebActivity.class, CommonWebNoBtnsActivity.class, FullScreenWebActivity.class,
                OfficialWebActivity.class, PushResWebActivity.class, ReportWebActivity.class, ResWebActivity.class,
                VideoWebActivity.class, WaWaWebDefaultActivity.class, InfoFlowDetailWebActivity.class,
                BrowserActivity.class, BindMobileWebActivity.class, NineGamePortalsActivity.class};
        for (Class<?> screen : screens) {
            // The array holds plain Class objects, so the cast is unchecked; each screen's simple
            // name serves as title, url suffix and assertion message, which names the failing
            // screen.
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) screen, PAGE + "?" + screen.getSimpleName(), screen.getSimpleName());
            WebView webView = activity.findViewById(R.id.pp_id_webview);
            assertEquals(screen.getSimpleName(), PAGE + "?" + screen.getSimpleName(), shadowOf(webView).getLastLoadedUrl());
            assertNotNull(screen.getSimpleName(), shadowOf(webView).getJavascriptInterface("ppAJSClient"));
            assertEquals(screen.getSimpleName(), ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        }
    }

    @Test
    public void pageShowsLoadingUntilItLoadsAndTheErrorViewWhenItFailsOrIsMissing() {
        Activity activity = open(CommonWebActivity.class, PAGE, "Page");
        WebView webView = activity.findViewById(R.id.pp_id_webview);
        View loading = activity.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Robolectric's web view fetches nothing, so the registered client's onPageFinished is
        // called directly; the loading view then only has to be not visible, so either gone or
        // invisible passes.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        assertTrue(loading.getVisibility() != View.VISIBLE);

        // A fresh activity is built so that the finished page of the first one cannot affect the
        // error case.
        activity = open(CommonWebActivity.class, PAGE, "Page");
        webView = activity.findViewById(R.id.pp_id_webview);
        // Error code -2 with its description is passed in before the finish; the finish that
        // follows must not hide the error layout again.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", PAGE);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());

        // a screen opened without a page shows the error at once
        activity = open(CommonWebActivity.class, null, "Page");
        // The url extra is null here, and the error layout must be visible right after setup
        // without any client callback.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
    }
}
