package com.lib.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A bitmap drawable that counts the views showing it. Drawables made by createDrawable share the
 * count of the one they were made from (parentRef). A decoded image (recyclable) recycles its
 * bitmap once it has been shown, is shown nowhere any more and the memory cache dropped it.
 */
public class RefCountedDrawable extends BitmapDrawable implements TaskDrawable {
    /** Set on drawables made by createDrawable; the count lives on the top of the chain. */
    WeakReference<RefCountedDrawable> parentRef;

    int refCount;

    /** True once a view showed it. */
    boolean retained;

    /** True while the memory cache holds it. */
    boolean cached;

    /** Only decoded images may recycle their bitmap; loading images belong to their options. */
    boolean recyclable;

    private final WeakReference<ImageTask> taskRef;

    public RefCountedDrawable(Resources res, Bitmap bitmap, ImageTask task) {
        super(res, bitmap);
        taskRef = task == null ? null : new WeakReference<ImageTask>(task);
    }

    @Override
    public final ImageTask getTask() {
        return taskRef == null ? null : taskRef.get();
    }

    /**
     * A drawable of the same bitmap for one more view, counted on this one.
     */
    public final RefCountedDrawable createDrawable(Resources res) {
        RefCountedDrawable drawable = new RefCountedDrawable(res, getBitmap(), getTask());
        drawable.parentRef = new WeakReference<RefCountedDrawable>(this);
        return drawable;
    }

    public final void setCached(boolean cached) {
        synchronized (this) {
            this.cached = cached;
        }
        recycleIfUnused();
    }

    final void recycleIfUnused() {
        synchronized (this) {
            Bitmap bitmap = getBitmap();
            if (recyclable && retained && !cached && refCount <= 0 && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
