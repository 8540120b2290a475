package com.pp.assistant.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.activity.base.PPBaseActivity;

/**
 * Base of the web page fragments: shows the page at the "url" argument in a web view, with the
 * "title" argument as its title, and the loading and error views of frame 0 while it loads. The
 * static startWebActivity opens such a page in a web activity.
 */
public abstract class ActivityLauncher extends PPBaseFragment {

    protected com.uc.webview.export.WebView mWebView;
    /** The kind of page (argument "key_web_type"); 2 marks a page that plays media. */
    protected int mWebType;
    protected String mUrl;
    protected String mTitle;
    private boolean mLoadFailed;
    /** How far the page is scrolled, as a scrolling web view reports it. */
    protected int mScrollY;

    /** Opens url in the web activity cls, titled title. */
    public static void startWebActivity(ActivityHost host, Class<? extends PPBaseActivity> cls, String url, String title) {
        host.startActivity(cls, createArgs(url, title));
    }

    /** The same from a plain context, e.g. from a bean or a script bridge. */
    public static void startWebActivity(Context context, Class<?> cls, String url, String title) {
        startActivity(context, cls, createArgs(url, title));
    }

    /** Starts the activity cls with args as its extras, in a new task when context is no activity. */
    public static void startActivity(Context context, Class<?> cls, Bundle args) {
        Intent intent = new Intent(context, cls);
        if (args != null) {
            intent.putExtras(args);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Bundle createArgs(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        return bundle;
    }

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        mUrl = bundle.getString("url");
        mTitle = bundle.getString("title");
        mWebType = bundle.getInt("key_web_type", 0);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_web;
    }

    @Override
    protected String getTitleName() {
        return mTitle;
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        super.initViews(rootView);
        mWebView = (com.uc.webview.export.WebView) rootView.findViewById(R.id.pp_id_webview);
        setupWebView();
    }

    /** The page loads once the frame's loading and error views are there to show its state. */
    @Override
    void onViewInit(int frameIndex) {
        super.onViewInit(frameIndex);
        loadUrl();
    }

    /** Prepares the web view before the page loads; subclasses add their script objects. */
    public void setupWebView() {
        if (mWebView == null) {
            return;
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new PageClient());
    }

    protected void loadUrl() {
        if (mWebView == null || TextUtils.isEmpty(mUrl)) {
            finishLoadingFailure(0, -1610612735);
            return;
        }
        startLoading(0);
        mLoadFailed = false;
        mWebView.loadUrl(mUrl);
    }

    /** The page scrolled; kept for getDefaultScrollY. */
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        mScrollY = top;
    }

    @Override
    public int getDefaultScrollY(int frameIndex) {
        return mScrollY;
    }

    public int getViewportWidth() {
        if (mWebView != null && mWebView.getWidth() > 0) {
            return mWebView.getWidth();
        }
        return PPApplication.getScreenWidth(PPApplication.getContext());
    }

    @Override
    protected boolean onReloadClick(View view) {
        loadUrl();
        return true;
    }

    @Override
    public boolean onBackClick(View view) {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
    }

    /** Turns the page's load into the frame's loading, content and error states. */
    private final class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (checkFrameStateInValid()) {
                return;
            }
            if (!mLoadFailed) {
                finishLoadingSuccess(0);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mLoadFailed = true;
            if (!checkFrameStateInValid()) {
                finishLoadingFailure(0, -1610612733);
            }
        }
    }
}
