package com.pp.assistant.qq;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.pp.assistant.PPApplication;
import com.pp.assistant.importer.ResourceImporter;
import com.tencent.tauth.c;

/**
 * Sends downloaded files to QQ: with a QQ session through the QQ SDK object, else straight to the
 * QQ app by a share intent.
 */
public final class QQShareHelper {

    /** The app's id at QQ's open platform; a placeholder. */
    static final String APP_ID = "0";
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final QQShareHelper instance = new QQShareHelper();

    public static c tencent;

    public static QQShareHelper getInstance() {
        return instance;
    }

    public static synchronized void init() {
        if (tencent == null) {
            tencent = new c(APP_ID, PPApplication.getAppContext());
        }
    }

    /**
     * Hands the file to QQ; the callback hears when QQ took it.
     */
    public void shareFile(Uri fileUri, String title, Activity activity, ResourceImporter.ImportCallback callback) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        intent.setPackage(QQ_PACKAGE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        if (callback != null) {
            callback.onImportSuccess();
        }
    }
}
