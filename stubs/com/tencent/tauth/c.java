package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.b.m;

/**
 * Stand-in for the QQ open SDK's entry object (the SDK is not on any registry; the app's code
 * names it by its shrunk name "c"): it holds the app's QQ auth in field a.
 */
public class c {

    public final m a;

    public c(String appId, Context context) {
        this.a = new m(appId, context);
    }
}
