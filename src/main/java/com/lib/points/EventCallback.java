package com.lib.points;

/**
 * The app's settings that the libraries ask for through PPApplication.getImageCache(): channel
 * file and default channel, the app's name and token for the device id, and the channel ids
 * (PointsUrlProvider's "urls"), and the statistics SDK's settings.
 */
public interface EventCallback {

    String getChannelFileName();

    String getDefaultChannelId();

    String getAppName();

    String getToken();

    String getPrimaryUrl();

    String getSecondaryUrl();

    String getTertiaryUrl();

    /** The number of statistics records held in memory before they are written. */
    int getWaSettings();

    /** When general statistics are uploaded (a com.wa.base.wa.config.b policy). */
    int getUploadPolicy();

    /** When the core statistics (proCore) are uploaded. */
    int getCoreUploadPolicy();
}
