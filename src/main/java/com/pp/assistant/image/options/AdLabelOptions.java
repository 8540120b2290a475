package com.pp.assistant.image.options;

import com.lib.view.drawable.DisplayOptions;

/**
 * Options for the "ad" label that the configuration names by address: the label is the
 * background of its holder, as the built-in label is.
 */
public class AdLabelOptions extends DisplayOptions {
    private static final AdLabelOptions INSTANCE = new AdLabelOptions();

    public static AdLabelOptions getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isBackground() {
        return true;
    }
}
