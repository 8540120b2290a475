package com.lib.view.drawable;

import android.graphics.Bitmap;

import com.lib.cache.LoadPriority;

/**
 * How the image loader shows one image. Each option class overrides what it changes; this one
 * shows the image as it is, on the ImageView's content, without a loading image.
 */
public class DisplayOptions {

    /** True to put the image on the view's background instead of an ImageView's content. */
    public boolean isBackground() {
        return false;
    }

    /** True to ask the server for the thumbnail that fits getThumbnailSize(). */
    public boolean isThumbnailEnabled() {
        return false;
    }

    public int getThumbnailSize() {
        return 0;
    }

    /** The decoded image is scaled down to getWidth() by getHeight() when both are set. */
    public boolean needsResize() {
        return getWidth() > 0 && getHeight() > 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /** Shown while the image loads; null shows nothing. */
    public Bitmap getLoadingBitmap() {
        return null;
    }

    public LoadPriority getLoadPriority() {
        return LoadPriority.NORMAL;
    }

    /**
     * Makes the image itself when its address is no http(s) URL or file, such as an installed
     * package's name; null lets the loader fetch the address. Runs on a worker thread.
     */
    public Bitmap createBitmap(String url) {
        return null;
    }

    /** 0 shows the image at once, 1 cross-fades it in. */
    public int getTransitionType() {
        return 0;
    }
}
