package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the UC WebView (the maker's browser engine, on no registry): the platform's
 * android.webkit.WebView under the UC name.
 */
public class WebView extends android.webkit.WebView {
    /** The core that renders the pages: the system's web view, here always. */
    public static final int CORE_TYPE_SYSTEM = 2;

    public static int getCoreType() {
        return CORE_TYPE_SYSTEM;
    }

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
