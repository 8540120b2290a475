/*
 * A load that decodes at reduced size. It first reads only the image bounds and picks a
 * power-of-two sample size. If the sampled image is still larger than the options' width and
 * height, it scales it down further, keeping the aspect ratio.
 */
package com.lib.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lib.cache.storage.ImageCacheStore;
import com.lib.view.drawable.DisplayOptions;
import com.lib.view.drawable.ViewDrawHandler;

/**
 * A load whose image is scaled down to the options' width and height, cached under a key that
 * carries that size.
 */
final class ResizedImageTask extends ImageTask {

    ResizedImageTask(String fetchUrl, String key, View view, DisplayOptions options, ImageCacheStore cacheStore,
            ViewDrawHandler handler, DisplayListener listener, LoadListener loadListener) {
        // Passes no backup URL, so only the URL and, when enabled, the thumbnail are tried.
        super(fetchUrl, key, null, view, options, cacheStore, handler, listener, loadListener);
    }

    @Override
    protected final Bitmap decode(byte[] data) {
        int width = options.getWidth();
        int height = options.getHeight();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int sample = 1;
        // Doubles the sample while the halved image still covers both sides. For a 1000×800 image
        // and a 200×200 target, this gives 2, then 4, then stops because 125 < 200, so the decode
        // is 250×200.
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        // The smaller of the two ratios keeps both sides inside the box. For 250×200 that is
        // min(0.8, 1.0), giving 200×160.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
