/*
 * Closes the APK-clear dialog when its countdown message arrives. It logs the auto-disappear event
 * and dismisses WashPackageReceiver.dialog if one is shown. It then drops any other queued
 * messages on the shared handler so the dialog is not closed twice.
 */
package com.pp.assistant.receiver;

import android.os.Handler;
import android.os.Message;

import com.pp.assistant.worker.EventLogger;

final class WashDismissHandler extends Handler {
    final WashPackageReceiver receiver;

    WashDismissHandler(WashPackageReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        EventLogger
                .build("install_apk_clear", "install_apk_auto_disappear", null, null)
                .send();
        if (WashPackageReceiver.dialog != null) {
            // 先把当前弹框消除
            WashPackageReceiver.dialog.dismiss();
        }
        if (WashPackageReceiver.dismissHandler != null) {
            // 取消尚未处理的消息
            WashPackageReceiver.dismissHandler.removeCallbacksAndMessages(null);
        }
    }
}
