package com.lib.cache;

import android.graphics.Bitmap;

/**
 * Hears that a load decoded its bitmap, on the worker thread, before it is shown.
 */
public interface LoadListener {
    void onBitmapLoaded(String url, Bitmap bitmap);
}
