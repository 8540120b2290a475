/*
 * Small view helpers: a typed findViewById that tolerates a null root, and a background setter
 * that works across API levels.
 */
package com.lib.common.tool;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class ViewUtil {

    public static final int onePixelDp = DisplayUtil.dpToPx(1.0);

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        // The cast is unchecked, so a wrong T fails only where the caller assigns the result.
        return root != null ? (T) root.findViewById(id) : null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists only from API 16, so older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
