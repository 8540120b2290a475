package com.pp.assistant.image.options;

import com.lib.cache.LoadPriority;
import com.lib.view.drawable.DisplayOptions;

/**
 * Options for splash images, which are fetched ahead of time: they load one at a time, so they
 * do not hold up the images of the screen in view.
 */
public class FlashImageOptions extends DisplayOptions {

    @Override
    public LoadPriority getLoadPriority() {
        return LoadPriority.SERIAL;
    }
}
