package com.pp.assistant.manager.handler;

import android.content.Context;

import com.pp.assistant.event.AppLaunchHelper;

/**
 * The AMap (GaoDe) navigation app, which the download manager offers as a download of its own:
 * once it is installed, its rows open it.
 */
public final class GaoDeHandler {

    public static final String PACKAGE_NAME = "com.autonavi.minimap";

    /**
     * Opens the map app; from tells where the user came from ("1" the state button, "3" the row).
     */
    public static void launch(Context context, String from) {
        AppLaunchHelper.launch(context, PACKAGE_NAME);
    }
}
