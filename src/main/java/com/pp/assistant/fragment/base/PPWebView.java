package com.pp.assistant.fragment.base;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;

/**
 * The web view of the web frames: scripts and DOM storage on, so the pages and the JS bridges
 * work.
 */
public class PPWebView extends WebView {

    public PPWebView(Context context) {
        super(context);
        init();
    }

    public PPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
