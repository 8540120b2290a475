package com.pp.assistant.image.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.lib.view.drawable.DisplayOptions;

/**
 * The picture of a downloaded ringtone: the cover art stored in the audio file, if it has one.
 */
public class RingImageConfig extends DisplayOptions {
    private static final RingImageConfig INSTANCE = new RingImageConfig();

    public static RingImageConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public Bitmap createBitmap(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] art = retriever.getEmbeddedPicture();
            return art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
        } catch (RuntimeException e) {
            // not a readable audio file: no picture
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }
}
