/*
 * Decodes an image from a path and posts it, through PPApplication.post, to be set on a view. With
 * fromFile set, the file is decoded at ARGB_4444 and rescaled to the cached screen width, keeping
 * its aspect ratio. Otherwise a sampled decode is bounded by the screen width and two thirds of
 * it. A SetBitmapRunnable then reads this runnable's view and activity fields to apply the bitmap.
 */
package com.pp.assistant.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lib.common.tool.BitmapUtil;
import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;

final class BackgroundLoadRunnable implements Runnable {

    final PPMainActivity mainActivity;
    final boolean fromFile;
    final String path;
    final android.view.View view;

    BackgroundLoadRunnable(PPMainActivity mainActivity, boolean fromFile, String path, android.view.View view) {
        this.mainActivity = mainActivity;
        this.fromFile = fromFile;
        this.path = path;
        this.view = view;
    }

    public final void run() {
        Bitmap bitmap;
        if (fromFile) {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            // ARGB_4444 stores two bytes per pixel, half of the default ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return;
            }
            int screenWidth = DeviceInfo.getCachedScreenWidth();
            if (bitmap.getWidth() != screenWidth) {
                // Example: a 720x400 image on a 1080-wide screen gives scale 1.5, so the scaled
                // bitmap is 1080x600.
                float scale = (1.0F * (float) screenWidth) / (float) bitmap.getWidth();
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (scale * (float) bitmap.getHeight()), true);
                // An upscaled banner keeps its unscaled bitmap as a tag keyed by the banner's id
                // instead of recycling it. Every other replaced bitmap is recycled.
                if (scale > 1.0F && view == mainActivity.bannerImage) {
                    view.setTag(mainActivity.bannerImage.getId(), bitmap);
                    bitmap = scaled;
                } else {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
        } else {
            int screenWidth = DeviceInfo.getCachedScreenWidth();
            // Example: a screen width of 1080 gives bounds of 1080 and (1080<<1)/3 = 720.
            bitmap = BitmapUtil.decodeSampledFile(path, screenWidth, (screenWidth << 1) / 3);
        }
        // A failed sampled decode posts nothing, as does a failed file decode, which returned
        // earlier.
        if (bitmap != null)
            PPApplication.post(new SetBitmapRunnable(this, bitmap));
    }
}
