package com.lib.cache;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Hears about the loads of one view, on the main thread.
 */
public interface DisplayListener {
    /**
     * The image is ready. Returning true means the listener shows it itself and the loader puts
     * nothing on the view.
     */
    boolean handleBitmap(String url, View view, Bitmap bitmap);

    void onLoadStart(View view);

    void onLoadFailed(View view);
}
