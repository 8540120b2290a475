package com.pp.assistant.controller;

import android.os.Bundle;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.activity.BookableDetailActivity;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.bean.resource.app.ListAppBean;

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

    /**
     * A game open for booking opens its booking page (BookableDetailActivity, by the "appId" of the
     * bundle); any other app its detail.
     */
    public static void startDetail(BaseBean bean, Bundle bundle, ActivityHost host) {
        if (host != null && bean instanceof ListAppBean && ((ListAppBean) bean).isGameOrderable()) {
            host.startActivity(BookableDetailActivity.class, bundle);
            return;
        }
        startAppDetail(bean, bundle, host);
    }
}
