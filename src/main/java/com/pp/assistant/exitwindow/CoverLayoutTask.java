package com.pp.assistant.exitwindow;

import android.view.View;
import android.view.ViewGroup;

/**
 * Once the cover is laid out, gives the video container the cover's size, so the video opens
 * where the cover was.
 */
public final class CoverLayoutTask implements Runnable {

    final PreloadManager manager;
    final View videoContainer;

    public CoverLayoutTask(PreloadManager manager, View videoContainer) {
        this.manager = manager;
        this.videoContainer = videoContainer;
    }

    @Override
    public void run() {
        if (manager.coverImage == null || videoContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        if (params != null) {
            params.width = manager.coverImage.getWidth();
            params.height = manager.coverImage.getHeight();
            videoContainer.setLayoutParams(params);
        }
    }
}
