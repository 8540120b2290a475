package com.pp.assistant.image.options;

/**
 * Options for the solid "ad" label that the configuration names by address.
 */
public class AdSolidLabelOptions extends AdLabelOptions {
    private static final AdSolidLabelOptions INSTANCE = new AdSolidLabelOptions();

    public static AdSolidLabelOptions getInstance() {
        return INSTANCE;
    }
}
