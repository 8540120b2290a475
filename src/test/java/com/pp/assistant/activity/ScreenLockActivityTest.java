/*
 * Pushes a message through PPRemoteIntentService and checks that its lock-screen part appears only
 * after a screen-off broadcast. It must appear in a ScreenLockActivity whose first list row shows
 * the lock-screen title and content. Tapping that row must start PPDefaultFragmentActivity with
 * the message's type and resource id and finish the lock screen. The collect helper walks a row's
 * view tree to gather its visible texts.
 */
package com.pp.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pp.assistant.worker.PPRemoteIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * A pushed message with lock screen data waits for the screen to go off, then shows over the lock
 * screen; a tap opens the message's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockActivityTest {

    @Test
    public void aLockScreenPushShowsWhenTheScreenGoesOff() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PPRemoteIntentService.class);
        push.putExtra("key_remote_id", PPRemoteIntentService.REMOTE_PUSH);
        push.putExtra("push_msg", "{\"op\":{\"resId\":7,\"type\":2,\"title\":\"New games\",\"content\":\"For you\","
                + "\"lockScreenInfo\":{\"title\":\"Tonight's pick\",\"content\":\"Three new puzzles\"}}}");
        PPRemoteIntentService service = Robolectric.buildService(PPRemoteIntentService.class, push).create()
                .startCommand(0, 1).get();
        // The stop is polled in 10 ms steps for at most 60000 ms; if the service never stops
        // itself, the loop just ends at the deadline and the checks below still run.
        long deadline = System.currentTimeMillis() + 60000L;
        // the service works on its own thread and stops when done; the screen is still on, so
        // nothing shows yet
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Idling the main looper runs anything the service posted back, so the null check really
        // shows that nothing was started while the screen was on.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // startedActivity drops other started intents until one names ScreenLockActivity, and
        // fails if none does; so the screen-off broadcast is what started it.
        ScreenLockActivity lock = SettingActivityTest.startedActivity(ScreenLockActivity.class);
        ListView list = SettingActivityTest.find(lock.getWindow().getDecorView(), ListView.class);
        View row = list.getChildAt(list.getHeaderViewsCount());
        StringBuilder texts = new StringBuilder();
        collect(row, texts);
        // Texts are joined in tree order, each followed by a bar, so the row must show exactly the
        // two lock-screen strings from the push and not the op's own title and content.
        assertEquals("Tonight's pick|Three new puzzles|", texts.toString());

        row.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PPDefaultFragmentActivity.class.getName(), page.getComponent().getClassName());
        // 2 and 7 come from the pushed JSON's type and resId and reach the page as the key_fg_id
        // and id extras.
        assertEquals(2, page.getIntExtra("key_fg_id", 0));
        assertEquals(7, page.getIntExtra("id", 0));
        assertTrue(lock.isFinishing());
    }

    /**
     * Depth-first: a visible TextView adds its text plus a bar and is not searched further, while
     * a hidden one adds nothing; any other ViewGroup is searched child by child, and plain views
     * are ignored.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
