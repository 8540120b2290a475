package com.pp.assistant.image.option;

import com.lib.view.drawable.DisplayOptions;

/**
 * The display options of the app's larger images.
 */
public final class ImageOptions {
    private static final DisplayOptions FADE_IN = new DisplayOptions() {
        @Override
        public int getTransitionType() {
            return 1;
        }
    };

    private ImageOptions() {
    }

    /**
     * A video's cover fades in over the place kept for it.
     */
    public static DisplayOptions videoCover() {
        return FADE_IN;
    }

    /**
     * Ad images fade in the same way.
     */
    public static DisplayOptions getAdOptions() {
        return FADE_IN;
    }
}
