package com.pp.assistant.image.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pp.assistant.PPApplication;
import com.lib.view.drawable.DisplayOptions;

/**
 * Images that are on the device rather than on a server: for an APK file's path or an installed
 * package's name the app's icon is read from the file or the installed app; other local files
 * are read by the loader as they are.
 */
public class LocalImageConfig extends DisplayOptions {
    private static final LocalImageConfig INSTANCE = new LocalImageConfig();

    public static LocalImageConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public Bitmap createBitmap(String url) {
        if (url == null || (url.startsWith("/") && !url.endsWith(".apk"))) {
            // another local file: the loader reads it itself
            return null;
        }
        Context context = PPApplication.getAppContext();
        PackageManager pm = context.getPackageManager();
        Drawable icon = null;
        try {
            if (url.endsWith(".apk")) {
                PackageInfo info = pm.getPackageArchiveInfo(url, 0);
                if (info != null && info.applicationInfo != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    appInfo.sourceDir = url;
                    appInfo.publicSourceDir = url;
                    icon = appInfo.loadIcon(pm);
                }
            } else {
                icon = pm.getApplicationIcon(url);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: no icon
        }
        return icon == null ? null : toBitmap(icon);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
