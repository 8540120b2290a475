/*
 * Static shortcuts that return the primary, secondary and tertiary URLs held by the application
 * instance's image cache.
 */
package com.lib.points;

import com.pp.assistant.PPApplication;

public class PointsUrlProvider {

    public static String getPrimaryUrl() {
        return PPApplication.getInstance().getImageCache().getPrimaryUrl();
    }

    public static String getSecondaryUrl() {
        return PPApplication.getInstance().getImageCache().getSecondaryUrl();
    }

    public static String getTertiaryUrl() {
        return PPApplication.getInstance().getImageCache().getTertiaryUrl();
    }
}
