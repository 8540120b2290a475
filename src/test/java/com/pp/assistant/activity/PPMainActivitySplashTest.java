package com.pp.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.openscreen.ImmersionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The open screen that the start shows full size (pp_main_splash), as the server (the API
 * stand-in's OpenScreenCommands) gives it: a finger drags it smaller, lets go and it shrinks into
 * the header; left alone it hides by itself after its time.
 */
@RunWith(RobolectricTestRunner.class)
public class PPMainActivitySplashTest {

    private final PhoneHarness phone = new PhoneHarness();
    private PPMainActivity activity;
    private View splashLayout;
    private ImageView splashImage;

    /**
     * A new user: the first start shows no splash and fetches the open screen from the server for
     * the next start, which shows it.
     */
    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newUser();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<PPMainActivity> first = Robolectric.buildActivity(PPMainActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PPMainActivity.isSplashShown());
        // the start's open-screen task runs 1 s after the main screen shows; answer and images come from other threads
        phone.runUntil("the open screen kept for the next start", () -> new File(ImmersionHelper.getBackgroundPath()).isFile()
                && SettingsManager.getInstance().getString("open_screen_base_info").contains("\"id\":7"));
        first.pause().stop().destroy();

        freshProcess();
        activity = Robolectric.buildActivity(PPMainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        splashLayout = activity.findViewById(R.id.splash_layout);
        splashImage = activity.findViewById(R.id.splash_image);
        assertNotNull(splashLayout);
        assertEquals(View.VISIBLE, splashLayout.getVisibility());
        assertTrue(PPMainActivity.isSplashShown());
        assertEquals(activity.maxDragY, splashImage.getScaleY(), 0.001F);
    }

    /** A phone that never had the app: no open screen kept, and a fresh process. */
    @After
    public void newUser() throws Exception {
        SettingsManager.getInstance().getPrefs().edit().remove("open_screen_base_info").commit();
        new File(ImmersionHelper.getBackgroundPath()).delete();
        freshProcess();
    }

    /** The open screen's state is kept per process: a start here is a fresh process's. */
    private static void freshProcess() throws Exception {
        for (String name : new String[] {"enabled", "closed"}) {
            Field field = ImmersionHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("closed") ? Boolean.FALSE : null);
        }
    }

    @Test
    public void aDragShrinksTheSplashAndLettingGoHidesItInTheHeader() {
        long down = SystemClock.uptimeMillis();
        touch(down, down, MotionEvent.ACTION_DOWN, 400);
        touch(down, down + 100, MotionEvent.ACTION_MOVE, 390);
        touch(down, down + 200, MotionEvent.ACTION_MOVE, 300);
        float dragged = splashImage.getScaleY();
        assertTrue(dragged < activity.maxDragY && dragged > activity.minDragY);
        touch(down, down + 800, MotionEvent.ACTION_UP, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(PPMainActivity.isSplashShown());
        assertNull("the splash layout is gone", splashLayout.getParent());
        assertEquals(activity.minDragY, splashImage.getScaleY(), 0.001F);
        assertNotNull("the header took the splash image over", activity.headerView.getBackground());
    }

    @Test
    public void theSplashHidesAfterItsTimeButNotUnderAFinger() {
        long down = SystemClock.uptimeMillis();
        touch(down, down, MotionEvent.ACTION_DOWN, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("held by a finger", PPMainActivity.isSplashShown());
        // let go at full size after a long hold: the splash gets its time again
        touch(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PPMainActivity.isSplashShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(PPMainActivity.isSplashShown());
        assertNull(splashLayout.getParent());
    }

    private void touch(long downTime, long eventTime, int action, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, 200, y, 0);
        splashLayout.dispatchTouchEvent(event);
        event.recycle();
    }
}
