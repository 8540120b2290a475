/*
 * Maps each activity to its VideoBox in a weak map guarded by the map's own lock. create and its
 * aliases make a box when none exists, while the player actions look it up through find and do
 * nothing when there is none. The network checks are passed on to NetworkUtil.
 */
package pp.lib.videobox;

import android.app.Activity;
import android.content.Context;

import com.lib.common.tool.NetworkUtil;

import java.util.Map;
import java.util.WeakHashMap;

import pp.lib.videobox.core.VideoBox;
import pp.lib.videobox.core.VideoPlayer;
import pp.lib.videobox.listener.VideoStateListener;

/**
 * Keeps one video box per activity and runs the common player actions on it. The actions do
 * nothing for an activity that has no box yet.
 */
public final class VideoBoxHelper {
    /**
     * WeakHashMap is not thread-safe, so every read and write of it happens inside synchronized
     * (boxes).
     */
    private static final Map<Activity, VideoBox> boxes = new WeakHashMap<Activity, VideoBox>();

    private VideoBoxHelper() {
    }

    /** The activity's video box, made on first use. */
    public static VideoBox create(Activity activity) {
        // Lookup and insert share one lock, so two threads asking for the same activity get the
        // same box.
        synchronized (boxes) {
            VideoBox box = boxes.get(activity);
            if (box == null) {
                box = new VideoBox(activity);
                boxes.put(activity, box);
            }
            return box;
        }
    }

    /**
     * obtain, getVideoBox and get are the same as create, so they also make a box when none
     * exists.
     */
    public static VideoBox obtain(Activity activity) {
        return create(activity);
    }

    public static VideoBox getVideoBox(Activity activity) {
        return create(activity);
    }

    public static VideoBox get(Activity activity) {
        return create(activity);
    }

    /** The player of the activity that the context is. */
    public static VideoPlayer createPlayer(Context context) {
        // The context must be an Activity; any other context fails on the cast.
        return create((Activity) context);
    }

    /**
     * Unlike create, this never makes a box, so the actions below leave an activity without one
     * untouched.
     */
    private static VideoBox find(Activity activity) {
        synchronized (boxes) {
            return boxes.get(activity);
        }
    }

    public static boolean isShowing(Activity activity) {
        VideoBox box = find(activity);
        return box != null && box.isShowing();
    }

    /**
     * Stops the box, just as stop does.
     */
    public static void hide(Activity activity) {
        VideoBox box = find(activity);
        if (box != null) {
            box.stop();
        }
    }

    public static boolean isFullScreen(Activity activity) {
        VideoBox box = find(activity);
        return box != null && box.isFullScreen();
    }

    public static void exitFullScreen(Activity activity) {
        VideoBox box = find(activity);
        if (box != null) {
            box.exitFullScreen();
        }
    }

    public static boolean isPlaying(Activity activity) {
        VideoBox box = find(activity);
        return box != null && box.isPlaying();
    }

    public static void play(Activity activity) {
        VideoBox box = find(activity);
        if (box != null) {
            box.play();
        }
    }

    public static void pause(Activity activity) {
        VideoBox box = find(activity);
        if (box != null) {
            box.pause();
        }
    }

    public static void stop(Activity activity) {
        VideoBox box = find(activity);
        if (box != null) {
            box.stop();
        }
    }

    public static void refresh(Activity activity) {
        VideoBox box = find(activity);
        if (box != null) {
            box.refresh();
        }
    }

    /** Takes the listener off every box. */
    public static void release(VideoStateListener listener) {
        // The lock is held while walking the values, so no create can change the map during the
        // loop.
        synchronized (boxes) {
            for (VideoBox box : boxes.values()) {
                box.removeStateListener(listener);
            }
        }
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWifiConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        return NetworkUtil.isMobileConnected(context);
    }
}
