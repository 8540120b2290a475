/*
 * Tests the settings screen and holds two helpers that the other screen tests in this package
 * call. startedActivity builds the next started activity of a type, and find searches a view tree
 * depth-first for a view of a type. One test opens the about page from the settings list, checks
 * its version line, follows it to the feedback screen and posts that page's form over HTTP. The
 * other starts the main screen on mobile data through PhoneHarness and turns Wi-Fi only off
 * through the menu's settings item. It then checks that the download proceeds and that the choice
 * survives a process kill.
 */
package com.pp.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.webkit.WebView;

import com.lib.common.sharedata.SharePrefReader;
import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.view.state.PPBaseStateView;
import com.pp.assistant.z.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The settings screen from the main screen's menu: the Wi-Fi only switch holds a download on mobile
 * data until turned off, and the settings screen, the download service's reader and the
 * shared-settings provider read the choice back after a restart; the about page shows the version
 * and leads to the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The activity of the type that the app started, created and shown (the others it started are passed by). */
    static <T extends Activity> T startedActivity(Class<T> type) {
        // Idling first makes sure that activity starts posted to the main looper are recorded
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Each getNextStartedActivity call consumes one intent, so intents without a component or
        // for another class are dropped for good; running out fails with the type's name.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " starts", intent);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        // Building from the found intent gives the activity the extras its starter put in; the
        // second idle lets its setup work finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the view itself when it matches, otherwise the first match in depth-first child
     * order, or null when the tree has none.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View wifiRow(Activity settings) {
        ListView list = find(settings.getWindow().getDecorView(), ListView.class);
        assertNotNull(list);
        // The Wi-Fi only row must be the first item after any headers; checking the label of its
        // first TextView catches a reordered list before the test clicks the wrong row.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals(settings.getString(R.string.pp_setting_wifi_only), find(row, android.widget.TextView.class).getText().toString());
        return row;
    }

    @Test
    public void theAboutPageShowsTheVersionAndLeadsToTheFeedbackFormWhichRefusesAnEmptyOne() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = find(settings.getWindow().getDecorView(), ListView.class);
        // The second item after the headers leads to the about page.
        list.getChildAt(list.getHeaderViewsCount() + 1).performClick();
        AboutActivity about = startedActivity(AboutActivity.class);
        ListView rows = find(about.getWindow().getDecorView(), ListView.class);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The first about row shows the product label followed by the versionName that the package
        // manager reports for the app.
        assertEquals("PP Assistant " + version,
                find(rows.getChildAt(rows.getHeaderViewsCount()), android.widget.TextView.class).getText().toString());
        rows.getChildAt(rows.getHeaderViewsCount() + 1).performClick();
        FeedbackActivity feedback = startedActivity(FeedbackActivity.class);
        WebView page = find(feedback.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        // The feedback page is addressed from the server's base URL, so the HTTP posts below go to
        // the same test server.
        assertEquals(ServerConfig.BASE_URL + "/public/feedback/index.html", url);
        // the page's part: its form posts what the user wrote
        assertEquals(400, post(url, "content=&contact="));
        assertEquals(200, post(url, "content=More+filters%2C+please&contact="));
    }

    /**
     * setDoOutput(true) makes HttpURLConnection send a POST with the form as body; the status is
     * returned unread so the caller can check that an empty content field gets 400 and filled
     * content 200.
     */
    private static int post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return connection.getResponseCode();
    }

    @Test
    public void theWifiOnlySwitchHoldsADownloadOnMobileDataUntilTurnedOffAndIsKept() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        // Mobile data is set before start so that the Wi-Fi only rule already applies to the first
        // download.
        phone.setNetwork(ConnectivityManager.TYPE_MOBILE);
        PPMainActivity main = (PPMainActivity) phone.start();
        PPBaseStateView row = PhoneHarness.find(main.getWindow().getDecorView(), PPBaseStateView.class).get(0);
        // The first state view's button asks for a download; after 3000 ms of harness idling it
        // must be in neither state 2 nor state 4.
        row.stateTextView.performClick();
        phone.idle(3000);
        assertTrue("held, not downloading", row.getCurState() != 2 && row.getCurState() != 4);

        // the phone makes the options menu before the menu key's first press
        main.onCreateOptionsMenu(new RoboMenu(main));
        // The menu key's release opens a popup whose ll_setting item starts SettingActivity.
        main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_setting).performClick();
        SettingActivity settings = startedActivity(SettingActivity.class);
        // downloads wait for Wi-Fi until the user says otherwise
        assertTrue(((CheckBox) wifiRow(settings).findViewById(android.R.id.checkbox)).isChecked());
        // Clicking the row toggles the checkbox off; runUntil then waits until the same state view
        // reaches 4, which the harness names the download on mobile data.
        wifiRow(settings).performClick();
        phone.runUntil("the download on mobile data", () -> row.getCurState() == 4);
        assertFalse(((CheckBox) wifiRow(settings).findViewById(android.R.id.checkbox)).isChecked());

        // a new process reads the choice back, as do the shared-settings provider and the screen
        phone.killProcess();
        // SharePrefReader's instance is read after the kill, so the false must come from storage;
        // the provider URI's path names the key and its type, and it answers false as 0 in the
        // first column.
        assertFalse(SharePrefReader.getInstance().getBoolean("wifi_only"));
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.brarofen.phoenix2.provider.PPShareDataContentProvider/sharepref/wifi_only/boolean"),
                null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(0));
        }
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CheckBox) wifiRow(again).findViewById(android.R.id.checkbox)).isChecked());
    }
}
