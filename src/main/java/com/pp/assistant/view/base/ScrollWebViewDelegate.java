/*
 * Declares what a scrolling web view wrapper offers: an upward-scroll check, pause, refresh with a
 * listener, and forwarding of touch events.
 */
package com.pp.assistant.view.base;

import android.view.MotionEvent;

import com.pp.assistant.view.webview.PPScrollWebView;

public interface ScrollWebViewDelegate {
    public boolean canScrollUp();

    public void pause();

    public void refresh();

    public void setOnRefreshListener(PPScrollWebView.OnRefreshListener onRefreshListener);

    public void dispatchTouch(MotionEvent motionEvent);
}
