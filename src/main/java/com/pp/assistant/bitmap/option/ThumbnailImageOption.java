package com.pp.assistant.bitmap.option;

import com.lib.view.drawable.DisplayOptions;

/**
 * Options for an app's screenshot thumbnails in a list row: each fades in when it has loaded.
 */
public class ThumbnailImageOption extends DisplayOptions {

    @Override
    public int getTransitionType() {
        return 1;
    }
}
