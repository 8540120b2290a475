package com.lib.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.lang.ref.WeakReference;

/**
 * The loading image of a load when that image is a nine-patch, so it keeps its stretch regions.
 */
final class NinePatchRefDrawable extends NinePatchDrawable implements TaskDrawable {
    private final WeakReference<ImageTask> taskRef;

    NinePatchRefDrawable(Resources res, Bitmap bitmap, byte[] chunk, Rect padding, ImageTask task) {
        super(res, bitmap, chunk, padding, null);
        taskRef = new WeakReference<ImageTask>(task);
    }

    @Override
    public final ImageTask getTask() {
        return taskRef.get();
    }
}
