package com.pp.assistant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.view.listview.PPListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The phone's part in the tests: starts the program from its launcher intent, waits while the
 * program talks to the API stand-in, finds what the screen shows and taps it.
 */
public final class Phone {

    private Phone() {
    }

    /** Starts the launcher activity as the launcher does, and lets the startup's delayed tasks run. */
    public static Activity start() {
        // the main screen's header starts open, as in a new process (the fragments keep its offset in statics)
        try {
            for (String[] offset : new String[][] {{"com.pp.assistant.activity.PPMainActivity", "scrollOffset"},
                    {"com.pp.assistant.fragment.InfoFlowTabFragment", "headerOffset"}}) {
                java.lang.reflect.Field field = Class.forName(offset[0]).getDeclaredField(offset[1]);
                field.setAccessible(true);
                field.setFloat(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity an intent names, as the system does for the program. */
    public static Activity open(Intent intent) {
        assertNotNull("an activity was started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, letting answers arrive, until the condition holds (at most 10 s). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list that takes the most of the screen, or null. */
    public static PPListView shownList(Activity activity) {
        List<View> found = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), PPListView.class, found);
        PPListView shown = null;
        int shownArea = 0;
        for (View view : found) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect) && rect.width() * rect.height() > shownArea) {
                shown = (PPListView) view;
                shownArea = rect.width() * rect.height();
            }
        }
        return shown;
    }

    /** The first view of the type that is shown (itself and its parents visible), or null. */
    public static View findShown(Activity activity, Class<? extends View> type) {
        List<View> found = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The beans of a list's rows. */
    public static List<? extends BaseBean> rows(PPListView list) {
        return adapter(list).getItems();
    }

    public static PPBaseAdapter adapter(PPListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (PPBaseAdapter) adapter;
    }

    /** Waits for the list on screen to show rows and gives it. */
    public static PPListView waitForRows(Activity activity) {
        return waitForRows(activity, null);
    }

    /** Waits for a list other than the one given to show rows on screen and gives it. */
    public static PPListView waitForRows(Activity activity, PPListView previous) {
        waitUntil("rows", () -> shownList(activity) != null && shownList(activity) != previous
                && !rows(shownList(activity)).isEmpty());
        return shownList(activity);
    }

    /** Scrolls the list as a finger does until its last row shows. */
    public static void scrollToLastRow(PPListView list) {
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the shown text (or the row holding it), a moment after the screen last changed. */
    public static void tap(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(activity);
    }

    /**
     * Shows the screen for a second as the display does, frame by frame, so that what moves on
     * drawing (a pager scrolling to its page) gets where it goes.
     */
    public static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The visible view showing the text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.getGlobalVisibleRect(new Rect())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible view with the id, or null. */
    public static View findById(View root, int id) {
        List<View> found = new ArrayList<View>();
        collect(root, View.class, found);
        for (View view : found) {
            if (view.getId() == id && view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
        }
        return null;
    }

    /** The texts the view shows, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        List<View> found = new ArrayList<View>();
        collect(view, TextView.class, found);
        for (View text : found) {
            if (((TextView) text).getText().length() > 0) {
                out.append("\n  ").append(((TextView) text).getText());
            }
        }
        return out.toString();
    }

    private static void collect(View view, Class<?> type, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
