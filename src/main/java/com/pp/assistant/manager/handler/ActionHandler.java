package com.pp.assistant.manager.handler;

import android.app.Activity;

import com.lib.common.bean.BaseBean;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.ToastUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;

/**
 * The gate before an app button starts a download or an update: without a network the user is
 * told so and nothing starts; otherwise the action runs on the main thread.
 */
public final class ActionHandler {

    public static void handleAction(Activity activity, BaseBean bean, Runnable action) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.pp_toast_network_unavailable);
            return;
        }
        PPApplication.runOnUiThread(action);
    }
}
