package com.pp.assistant.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pp.assistant.view.base.ScrollWebViewDelegate;
import com.uc.webview.export.WebView;

/**
 * A web view that tells its owner how it scrolls, and that a pull-to-refresh container can ask
 * whether it is at the top, feed touches to, and refresh.
 */
public class PPScrollWebView extends WebView implements ScrollWebViewDelegate {

    public interface OnScrollChangedCallback {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public OnScrollChangedCallback onScrollChangedCallback;
    private OnRefreshListener onRefreshListener;

    public PPScrollWebView(Context context) {
        super(context);
    }

    public PPScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    /**
     * True while the page is scrolled to its top, so a downward pull means refresh.
     */
    @Override
    public boolean canScrollUp() {
        return getScrollY() <= 0;
    }

    @Override
    public void pause() {
        onPause();
    }

    /**
     * Reloads the page and tells the refresh listener.
     */
    @Override
    public void refresh() {
        onResume();
        reload();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void dispatchTouch(MotionEvent motionEvent) {
        dispatchTouchEvent(motionEvent);
    }
}
