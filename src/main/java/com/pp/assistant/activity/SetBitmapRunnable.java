/*
 * Applies a bitmap from BackgroundLoadRunnable to that loader's view, as an ImageView's image or
 * otherwise as a background drawable. For the banner image, it also sets the top image's layout
 * height to the bitmap's height.
 */
package com.pp.assistant.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

final class SetBitmapRunnable implements Runnable {

    final BackgroundLoadRunnable loader;
    final Bitmap bitmap;

    SetBitmapRunnable(BackgroundLoadRunnable loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    public final void run() {
        if (loader.view instanceof ImageView) {
            ((ImageView) loader.view).setImageBitmap(bitmap);
        } else {
            loader.view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        // Only the banner resizes the top image. Example: a 1080x600 banner bitmap makes the top
        // image 600 pixels tall.
        if (loader.view == loader.mainActivity.bannerImage) {
            ViewGroup.LayoutParams layoutParams = loader.mainActivity.topImage.getLayoutParams();
            layoutParams.height = bitmap.getHeight();
            loader.mainActivity.topImage.setLayoutParams(layoutParams);
        }
    }
}
