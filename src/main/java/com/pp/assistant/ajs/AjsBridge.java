package com.pp.assistant.ajs;

import android.view.View;

import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.config.PollingTask;
import com.pp.assistant.manager.AppJsBridge;
import com.uc.webview.export.WebView;

/**
 * What the AJS bridge of one web page works with: the activity and web view the page's calls act
 * on, the page's type (host), the app bridge, the handler made on the page's first call, the
 * page's JsBridge, and the shake polling a page may start.
 */
public class AjsBridge {
    public final ActivityHost activityCallback;
    public final WebView webCallback;
    public final int host;
    public final View contentView;
    public AppJsBridge appBridge;
    AjsMethodHandler methodHandler;
    public PollingTask pollingTask;
    JsBridge jsBridge;

    public AjsBridge(ActivityHost activity, WebView webView, int webType) {
        this.activityCallback = activity;
        this.webCallback = webView;
        this.host = webType;
        this.contentView = webView;
    }

    /**
     * Stops the shake polling and lets the handler drop what it holds.
     */
    public void release() {
        if (pollingTask != null) {
            pollingTask.stop();
            pollingTask = null;
        }
        if (methodHandler instanceof JsCommandHandler) {
            ((JsCommandHandler) methodHandler).release();
        }
        methodHandler = null;
    }
}
