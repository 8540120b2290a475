/*
 * Offers to delete each APK file that the installed-APK scan reports. A bean whose file no longer
 * exists is skipped. For the rest it arms a shared WashDismissHandler so the prompt closes itself
 * after WashPackageReceiver.cleanDelay milliseconds, then shows a yes/no dialog handled by
 * WashDialogListener. The handler lives in a static field of WashPackageReceiver, so all prompts
 * share one timer.
 */
package com.pp.assistant.receiver;

import android.content.Context;

import com.lib.common.tool.FileUtils2;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.LocalApkBean;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.worker.LocalApkScanner;

final class ApkWashCallback implements LocalApkScanner.Callback {
    final WashPackageReceiver receiver;

    ApkWashCallback(WashPackageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onScanStart() {

    }

    // 安装完成后，弹框提示清除apk
    @Override
    public void onApkFound(LocalApkBean bean) {
        if (bean != null && !FileUtils2.isPathExists(bean.apkPath)) {
            return;
        }

        // 用户未手动关闭时，倒计时结束后弹框自动消失
        if (WashPackageReceiver.cleanDelay > 0) {
            if (WashPackageReceiver.dismissHandler == null) {
                WashPackageReceiver.dismissHandler = new WashDismissHandler(receiver);
            } else {
                // 取消之前的自动消失
                WashPackageReceiver.dismissHandler.removeCallbacksAndMessages(null);
            }
            // Each found APK restarts the countdown: with cleanDelay 30000, a second APK found 10
            // s after the first pushes the close to 40 s after the first.
            WashPackageReceiver.dismissHandler.sendEmptyMessageDelayed(0, WashPackageReceiver.cleanDelay);
        }
        Context context = PPApplication.getAppContext();
        DialogHelper.showDialog(context, context.getString(R.string.pp_title_upgrade_apk_clear),
                "",
                context.getString(R.string.pp_text_yes),
                context.getString(R.string.pp_text_no),
                new WashDialogListener(receiver, bean));
    }
}
