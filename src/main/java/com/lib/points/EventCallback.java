package com.lib.points;

/**
 * The app's settings that the libraries ask for through PPApplication.getImageCache(): channel
 * file and default channel, the app's name and token for the device id, and the channel ids
 * (PointsUrlProvider's "urls").
 */
public interface EventCallback {

    String getChannelFileName();

    String getDefaultChannelId();

    String getAppName();

    String getToken();

    String getPrimaryUrl();

    String getSecondaryUrl();

    String getTertiaryUrl();
}
