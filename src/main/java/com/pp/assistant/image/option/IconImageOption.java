package com.pp.assistant.image.option;

import com.lib.view.drawable.DisplayOptions;

/**
 * Options for app icons: an icon fades in when it has loaded.
 */
public class IconImageOption extends DisplayOptions {
    private static final IconImageOption INSTANCE = new IconImageOption();

    public static IconImageOption getInstance() {
        return INSTANCE;
    }

    @Override
    public int getTransitionType() {
        return 1;
    }
}
