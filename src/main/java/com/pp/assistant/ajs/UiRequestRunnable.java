/*
 * Shows or hides the action bar of the handler's activity, as the page's ShowBean asks.
 */
package com.pp.assistant.ajs;

import android.app.ActionBar;
import android.app.Activity;

import com.pp.assistant.ajs.bean.ShowBean;

/**
 * A page asked to show or hide the title bar of its window.
 */
final class UiRequestRunnable implements Runnable {
    final JsCommandHandler handler;
    final ShowBean bean;

    UiRequestRunnable(JsCommandHandler handler, ShowBean bean) {
        this.handler = handler;
        this.bean = bean;
    }

    @Override
    public final void run() {
        // Nothing happens without a bean, or when the handler's activity is not an Activity.
        if (bean == null || !(handler.activity instanceof Activity)) {
            return;
        }
        ActionBar actionBar = ((Activity) handler.activity).getActionBar();
        // A window with no action bar ignores the request.
        if (actionBar == null) {
            return;
        }
        if (bean.show) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
