/*
 * Hosts a scrolling web view under an optional refresh header and runs a pull-to-refresh state
 * machine over it. onFinishInflate creates and adds the web view, and setRefreshEnable adds the
 * header at index 0 and reads its height and threshold. The vertical distance since ACTION_DOWN
 * moves the state among DONE, PULL_TO_REFRESH and RELEASE_TO_REFRESH. Lifting the finger in
 * RELEASE_TO_REFRESH enters REFRESHING, which pauses the web view and posts RefreshRunnable to
 * return to DONE 700 ms later.
 */
package com.pp.assistant.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.view.base.ScrollWebViewDelegate;
import com.pp.assistant.view.listview.item.ListItemInfo;
import com.pp.assistant.view.webview.PPScrollWebView;
import com.uc.webview.export.WebView;

public class PPRefreshLinearLayout extends LinearLayout {

    // 下拉刷新的状态
    static final int STATE_DONE = 0;
    static final int STATE_PULL_TO_REFRESH = 1;
    static final int STATE_RELEASE_TO_REFRESH = 2;
    static final int STATE_REFRESHING = 3;

    private int state = STATE_DONE;

    /**
     * Set when a pull reaches RELEASE_TO_REFRESH; cleared on UP or CANCEL and on entering
     * PULL_TO_REFRESH.
     */
    private boolean pendingRefresh;
    private ScrollWebViewDelegate webView;
    private RefreshGuard touchGuard;
    private ListItemInfo header;

    private int headerHeight;
    private int touchDownY;
    private int touchSlop;
    /**
     * A threshold in units of headerHeight, taken from the header's item position. Touch moves
     * compare y / headerHeight against it using integer division.
     */
    private int refreshThreshold;
    /**
     * Read from the first styleable attribute; it picks the web view's context in one branch of
     * onFinishInflate.
     */
    private boolean useContextView;
    private boolean refreshEnable;

    public PPRefreshLinearLayout(Context context) {
        super(context);
        init();
    }

    public PPRefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PPRefreshLinearLayout, 0, 0);
        useContextView = array.getBoolean(0, false);
        array.recycle();
        init();
    }

    long lastRefreshTime;
    private void init() {
        lastRefreshTime = System.currentTimeMillis();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Acts only on a real change of state. Starting a refresh is the one transition that does
     * work, and entering PULL_TO_REFRESH clears pendingRefresh. Package-visible so that
     * RefreshRunnable can call it.
     */
    final void setState(int newState) {
        if (state != newState) {
            int oldState = state;
            state = newState;

            if (oldState == PPRefreshLinearLayout.STATE_RELEASE_TO_REFRESH && state == PPRefreshLinearLayout.STATE_REFRESHING) {
                // 开始刷新
                webView.pause();

                PPApplication.postDelayed(new RefreshRunnable(this), 700);

            } else if (oldState == PPRefreshLinearLayout.STATE_REFRESHING && state == PPRefreshLinearLayout.STATE_DONE) {

            } else if (oldState == PPRefreshLinearLayout.STATE_PULL_TO_REFRESH && state == PPRefreshLinearLayout.STATE_DONE) {

            } else if (state == PPRefreshLinearLayout.STATE_PULL_TO_REFRESH) {
                pendingRefresh = false;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A guard that reports blocked consumes every event before this layout or its children see
        // it.
        if (touchGuard != null && touchGuard.isBlocked()) {
            return true;
        }

        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            return true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If creating or adding the web view throws, the catch finishes the context when it is an
        // Activity.
        try {
            // Only for core type 2 does useContextView choose between the layout's context and the
            // application context; any other core type uses the layout's context.
            if (WebView.getCoreType() != 2) {
                webView = new PPScrollWebView(getContext());
            } else {
                if (useContextView) {
                    webView = new PPScrollWebView(getContext());
                } else {
                    webView = new PPScrollWebView(PPApplication.getAppContext());
                }
            }
            ((WebView)webView).setId(R.id.pp_id_webview);

            addView((WebView) webView, -1, -1);
        } catch (Throwable e) {
            // 当webview启动失败时
            if (getContext() instanceof Activity) {
                ((Activity)getContext()).finish();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only a downward move beyond touchSlop, and only while refresh is enabled and
        // webView.canScrollUp() is true. For example, with touchSlop 8, a DOWN at y 100 and a MOVE
        // at 110 give 10 > 8.
        boolean res = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) ev.getY();
                res = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                if (y - touchDownY > touchSlop && webView.canScrollUp() && refreshEnable) {
                    res = true;
                    // A copy set to ACTION_MOVE goes to the web view, so it also sees the move
                    // that started the intercept.
                    ev = MotionEvent.obtain(ev);
                    ev.setAction(MotionEvent.ACTION_MOVE);
                    webView.dispatchTouch(ev);
                }
                break;
            case MotionEvent.ACTION_CANCEL :
            case MotionEvent.ACTION_UP :
                break;
        }
        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing in PULL_TO_REFRESH cancels, and releasing in RELEASE_TO_REFRESH starts
                // a refresh; a refresh already running is left for RefreshRunnable to end.
                if (state != STATE_REFRESHING) {
                    if (state == STATE_PULL_TO_REFRESH) {
                        setState(STATE_DONE);
                    }
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        setState(STATE_REFRESHING);
                    }
                }
                pendingRefresh = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                y = y - touchDownY;

                // The checks run in order on the updated state, yet each move makes at most one
                // change. With headerHeight 50 and threshold 2, y 160 gives 3 and moves
                // PULL_TO_REFRESH to RELEASE_TO_REFRESH, y 90 gives 1 and moves back, and y 120
                // gives 2, which holds the state.
                if (state != STATE_REFRESHING) {
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        if (y/headerHeight < refreshThreshold && y > 0) {
                            setState(STATE_PULL_TO_REFRESH);
                        } else if (y <= 0) {
                            setState(STATE_DONE);
                        }
                    }
                    if (state == STATE_PULL_TO_REFRESH) {
                        if (y/headerHeight > refreshThreshold && y > 0) {
                            pendingRefresh = true;
                            setState(STATE_RELEASE_TO_REFRESH);
                        } else if (y <= 0) {
                            setState(STATE_DONE);
                        }
                    }
                    if (state == STATE_DONE) {
                        if (y > 0) {
                            setState(STATE_PULL_TO_REFRESH);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setHeader(ListItemInfo header) {
        this.header = header;
    }

    /**
     * Header height and threshold are read only when enabling, so disabling keeps the earlier
     * values. When no header has been set, one is created through AppLaunchHelper.
     */
    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        // A header added by an earlier call is taken out; enabling adds it again.
        if (header != null) {
            removeView(header.getItemView());
        }
        if (refreshEnable) {
            if (header == null) {
                header = AppLaunchHelper.createRefreshHeader();
            }
            addView(header.getItemView(), 0);
            headerHeight = header.getItemHeight();
            refreshThreshold = header.getItemPosition();
        }
    }

    public interface RefreshGuard {
        boolean isBlocked();
    }

}
