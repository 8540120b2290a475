package com.pp.assistant.qq;

import android.app.Activity;
import android.net.Uri;

import com.pp.assistant.importer.ResourceImporter;
import com.tencent.tauth.IUiListener;

import java.io.File;

/**
 * After a QQ login started for sharing a file: a completed login shares the file, a failed one
 * hands the file to the QQ app directly.
 */
public final class QQLoginListener implements IUiListener {

    final QQShareHelper manager;
    final ResourceImporter.ImportCallback callback;
    final File file;
    final Activity activity;

    public QQLoginListener(QQShareHelper manager, ResourceImporter.ImportCallback callback, File file,
                           Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.file = file;
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        manager.shareFile(Uri.fromFile(file), null, activity, callback);
    }

    @Override
    public void onError(int code, String message) {
        manager.shareFile(Uri.fromFile(file), null, activity, callback);
    }

    @Override
    public void onCancel() {
    }
}
