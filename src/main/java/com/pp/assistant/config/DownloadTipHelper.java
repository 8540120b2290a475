/*
 * Runs the network check before a download and reports the outcome through
 * DownloadTaskHelper.Callback. show answers at once in most cases, but in the Wi-Fi-only case it
 * leaves the answer to a dialog, whose confirm button calls onCheckPassed(true) through
 * TipListener.
 */
package com.pp.assistant.config;

import android.app.Activity;
import android.view.View;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.NetworkUtil;
import com.pp.assistant.R;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * Checks the network before a download: none fails the check; a mobile network while the user
 * wants downloads on Wi-Fi only asks first.
 */
public final class DownloadTipHelper {

    public static void show(Activity activity, final DownloadTaskHelper.Callback callback) {
        if (!NetworkUtil.isNetworkAvailable()) {
            callback.onCheckFailed();
        } else if (NetworkUtil.isMobile() && ShareDataManager.getInstance().getBoolean("wifi_only", false)
                && activity != null) {
            // The prompt needs an activity. With a null activity, the mobile case falls through to
            // onCheckPassed(false) without asking.
            DialogHelper.showDialog(activity, null, activity.getString(R.string.pp_text_download_no_wifi_hint),
                    R.string.cancel, R.string.confirm, new TipListener(callback));
        } else {
            callback.onCheckPassed(false);
        }
    }

    static final class TipListener extends DialogButtonListener {

        private static final long serialVersionUID = 1L;

        /**
         * The field is transient because the listener is serializable. After deserialization it is
         * null, which is why onRightBtnClicked checks it.
         */
        private final transient DownloadTaskHelper.Callback callback;

        TipListener(DownloadTaskHelper.Callback callback) {
            this.callback = callback;
        }

        /**
         * Only the confirm (right) button is handled. Cancelling calls neither callback method, so
         * the caller is not told when the user declines.
         */
        @Override
        public void onRightBtnClicked(CustomDialog dialog, View view) {
            dialog.dismiss();
            if (callback != null) {
                callback.onCheckPassed(true);
            }
        }
    }
}
