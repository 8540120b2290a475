package com.pp.assistant.controller;

import android.graphics.Bitmap;
import android.view.View;

import com.lib.cache.DisplayListener;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.flash.PPFlashBean;
import com.pp.assistant.config.BeanFileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open-screen (flash) images on disk: each downloaded image is written under
 * files/flash/ and its path put into its bean; once every image of a batch has loaded or failed,
 * the list is stored again under "flashList" with the paths.
 */
public final class FlashController {

    /**
     * One preload of the flash list.
     */
    public static final class FlashImageBatch {
        final List<?> flashList;
        public final List<FlashImageListener> listeners = new ArrayList<FlashImageListener>();
        private int finished;

        public FlashImageBatch(List<?> flashList) {
            this.flashList = flashList;
        }

        synchronized void onImageDone() {
            finished++;
            if (finished >= listeners.size()) {
                BeanFileCache.saveList("flashList", flashList);
            }
        }
    }

    /**
     * Loads one flash image and writes it to its file instead of showing it.
     */
    public static final class FlashImageListener implements DisplayListener {
        final View view;
        final FlashImageBatch batch;
        final PPFlashBean bean;

        public FlashImageListener(View view, FlashImageBatch batch, PPFlashBean bean) {
            this.view = view;
            this.batch = batch;
            this.bean = bean;
        }

        @Override
        public boolean handleBitmap(String url, View view, Bitmap bitmap) {
            File dir = new File(PPApplication.getAppContext().getFilesDir(), "flash");
            File file = new File(dir, bean.resId + ".png");
            if ((dir.isDirectory() || dir.mkdirs()) && bitmap != null) {
                try (OutputStream out = new FileOutputStream(file)) {
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        bean.path = file.getAbsolutePath();
                    }
                } catch (IOException ignored) {
                }
            }
            batch.onImageDone();
            return true;
        }

        @Override
        public void onLoadStart(View view) {
        }

        @Override
        public void onLoadFailed(View view) {
            batch.onImageDone();
        }
    }
}
