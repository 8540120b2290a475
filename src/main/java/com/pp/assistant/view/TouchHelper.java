/*
 * On API 24 and above, an ACTION_UP is turned into performClick and reported as handled. Older
 * APIs and all other actions return false, so the caller keeps handling the event.
 */
package com.pp.assistant.view;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHelper {

    public static boolean handleTouchUp(View view, MotionEvent event) {
        boolean handled = false;
        if (Build.VERSION.SDK_INT >= 24) {
            boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
            if (up) {
                view.performClick();
                handled = true;
            }
        }
        return handled;
    }
}
