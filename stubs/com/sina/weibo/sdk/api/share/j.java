package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the Weibo SDK's share implementation (shrunk name "j"; the SDK is not on any
 * registry): a small working replacement that hands the post's text and picture to the Weibo app
 * with a share intent. Registration with Weibo's servers is not rebuilt.
 */
public class j implements d {

    static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Context context;
    private final String appKey;
    private boolean registered;

    public j(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    @Override
    public boolean b() {
        registered = appKey != null;
        return registered;
    }

    @Override
    public boolean a(Activity activity, e request) {
        if (activity == null || request == null || request.b == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        if (request.b.b != null && request.b.b.h != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(request.b.b.h)));
        } else {
            intent.setType("text/plain");
        }
        if (request.b.a != null && request.b.a.g != null) {
            intent.putExtra(Intent.EXTRA_TEXT, request.b.a.g);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            return false;
        }
    }
}
