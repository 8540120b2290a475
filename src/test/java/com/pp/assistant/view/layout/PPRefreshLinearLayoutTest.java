/*
 * Opens CommonWebActivity on a page and checks the PPRefreshLinearLayout that wraps its web view.
 * The web view's scroll reaches the object set as its onScrollChangedCallback. Turning refresh on
 * adds exactly one child, turning it off removes that child, and turning it on again adds it back.
 */
package com.pp.assistant.view.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pp.assistant.R;
import com.pp.assistant.activity.CommonWebActivity;
import com.pp.assistant.fragment.base.ActivityLauncher;
import com.pp.assistant.view.webview.PPScrollWebView;
import com.pp.assistant.z.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web page's web view is the one its PPRefreshLinearLayout makes, a PPScrollWebView that tells
 * the page's fragment how far it scrolled.
 */
@RunWith(RobolectricTestRunner.class)
public class PPRefreshLinearLayoutTest {

    @Test
    public void theWebPagesViewReportsItsScrollToTheFragment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", ServerConfig.BASE_URL + "/files/pages/bridge.html").putExtra("title", "Page");
        Activity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        // Runs the work posted to the main looper during setup, so the view hierarchy and its
        // callback are in place before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        View webView = activity.findViewById(R.id.pp_id_webview);
        assertTrue(webView.getParent() instanceof PPRefreshLinearLayout);

        webView.scrollTo(0, 120);
        // Reads the web view's callback field directly and casts it. The test expects that
        // listener to be an ActivityLauncher whose getDefaultScrollY then returns the 120 just
        // scrolled to.
        ActivityLauncher page = (ActivityLauncher) ((PPScrollWebView) webView).onScrollChangedCallback;
        assertEquals(120, page.getDefaultScrollY(0));
    }

    /** Refresh turned off takes the pull header away, and turned on again brings the one header back. */
    @Test
    public void refreshTurnedOffAndOnAgainKeepsOneHeader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", ServerConfig.BASE_URL + "/files/pages/bridge.html").putExtra("title", "Page");
        Activity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        PPRefreshLinearLayout layout = (PPRefreshLinearLayout) activity.findViewById(R.id.pp_id_webview).getParent();
        // The child count before any toggle is the baseline, and the first enable is expected to
        // add one child to it. Each disable must return to the baseline, so enabling again after a
        // disable never stacks a second header.
        int children = layout.getChildCount();

        layout.setRefreshEnable(true);
        assertEquals(children + 1, layout.getChildCount());
        layout.setRefreshEnable(false);
        assertEquals(children, layout.getChildCount());
        layout.setRefreshEnable(true);
        assertEquals(children + 1, layout.getChildCount());
    }
}
