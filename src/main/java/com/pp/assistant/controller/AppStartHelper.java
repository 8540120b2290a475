package com.pp.assistant.controller;

import android.os.Bundle;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.activity.base.ActivityHost;

/**
 * Opens the detail screen of an app. The app's bean is handed over as the pending object, so the
 * screen can show what the list already knows while it loads the rest.
 */
public final class AppStartHelper {

    public static void startAppDetail(BaseBean bean, Bundle bundle, ActivityHost host) {
        if (host == null) {
            return;
        }
        if (bean != null) {
            PPApplication.setPendingObject(bean);
        }
        host.startActivity(AppDetailActivity.class, bundle);
    }

    public static void startDetail(BaseBean bean, Bundle bundle, ActivityHost host) {
        startAppDetail(bean, bundle, host);
    }
}
