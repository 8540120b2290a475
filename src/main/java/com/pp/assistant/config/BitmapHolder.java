package com.pp.assistant.config;

import android.graphics.Bitmap;

/**
 * A bitmap shared by the home screen's parts (the open screen image); the home screen recycles it
 * when it is destroyed.
 */
public final class BitmapHolder {

    public static Bitmap bitmap;
}
