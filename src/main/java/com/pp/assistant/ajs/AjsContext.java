package com.pp.assistant.ajs;

import android.app.Activity;
import android.os.Handler;

import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.manager.WebAppActionHandler;
import com.uc.webview.export.WebView;

/**
 * What the app bridge of a web page works with: the page's activity and web view, its AJS bridge,
 * the page width, and the handler that carries out the page's app actions (queries, downloads,
 * installs) and answers the page.
 */
public class AjsContext {
    public final Activity activity;
    public final WebView webView;
    public final Handler handler;
    public AjsBridge ajsBridge;
    public int viewportWidth;

    public AjsContext(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        FragmentHost host = activity instanceof FragmentHost ? (FragmentHost) activity : null;
        this.handler = new WebAppActionHandler(activity, webView, host).handler;
    }

    /**
     * Drops the actions still waiting and lets the bridge go.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (ajsBridge != null) {
            ajsBridge.release();
            ajsBridge = null;
        }
    }
}
