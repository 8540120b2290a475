package com.sina.weibo.sdk.api.share;

import android.app.Activity;

/**
 * Stand-in for the Weibo SDK's share interface (shrunk name "d"; the SDK is not on any registry).
 */
public interface d {

    /** Whether the Weibo app is installed. */
    boolean a();

    /** Registers the app with Weibo. */
    boolean b();

    /** Sends the request to the Weibo app. */
    boolean a(Activity activity, e request);
}
