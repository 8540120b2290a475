/*
 * Hosts an AppDetailFragment and routes back presses, touches, key events and activity results
 * through it. getDefaultFragment stores the fragment both as detailFragment and as the touch
 * interceptor. This lets dispatchTouchEvent offer touches to the fragment first, and lets
 * dispatchKeyEvent close the fragment's overlay on back. A back click goes first to a visible
 * video box, then to the fragment's request to leave for another app, and only then to the base
 * class. onCreate logs a click when the start arguments carry a push bean, and onDestroy drops
 * both references.
 */
package com.pp.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.bean.resource.push.PPPushBean;
import com.pp.assistant.fragment.AppDetailFragment;
import com.pp.assistant.fragment.base.BaseFragment;

import pp.lib.videobox.VideoBoxHelper;

public class AppDetailActivity extends PPBaseFragmentActivity {

    private AppDetailFragment detailFragment;

    /**
     * Static, so the callback set through setCallback is shared by all instances and outlives any
     * single activity.
     */
    private static DetailCallback  callback;

    // the video box consumes the back click first
    @Override
    protected boolean onBackClick(View clickView) {
        boolean result = false;
        if (VideoBoxHelper.isShowing(this)) {
            result = true;
            VideoBoxHelper.hide(this);
        } else if(detailFragment != null && detailFragment.shouldBackToUC()) {
            finishSelf();
            result = true;
            PackageUtils.openApp(this, "com.UCMobile");
        } else {
            result = super.onBackClick(clickView);
        }
        return result;
    }

    /**
     * Holds the same object as detailFragment; the assignment in getDefaultFragment compiles only
     * because AppDetailFragment implements TouchInterceptor.
     */
    private AppCommentDetailActivity.TouchInterceptor touchInterceptor;

    @Override
    protected void processClick(View v, Bundle bn) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consume = true;
        if (touchInterceptor == null
                || !touchInterceptor.intercept(ev)) {
            // consume is reset to false before the call, so a dispatch that throws is reported as
            // not consumed here, unlike in AppCommentDetailActivity.
            consume = false;
            try {
                consume = super.dispatchTouchEvent(ev);
            } catch (Exception e) {
            }
        }
        return consume;
    }

    @Override
    protected BaseFragment getDefaultFragment() {
        detailFragment = new AppDetailFragment();
        touchInterceptor = detailFragment;
        return detailFragment;
    }

    @Override
    public int getImmersionDarkmode() {
        return 1;
    }

    @Override
    protected boolean isNeedShowOptionsMenu() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(detailFragment != null){
            // The fragment handles the result before the base class does.
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getStartArguments();
        if (null != args) {
            Object pushBean = args.getSerializable("pushBean");
            // getInt returns 0 when the key is absent, so the logged position defaults to 0.
            int position = args.getInt("notifi_click_position");
            if (pushBean instanceof PPPushBean) {
                PPPushBean bean = (PPPushBean) pushBean;
                PPPushBean.logClickEvent(bean, position);
            }
        }
        // Runs whether or not the activity was started from a notification.
        clearNotiShowing();
    }

    @Override
    protected void onDestroy() {
        // With both references null, later touches and keys skip the fragment and go straight to
        // the base dispatch.
        this.detailFragment = null;
        touchInterceptor = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public static void setCallback(DetailCallback cb) {
        callback = cb;
    }

    public interface DetailCallback {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consume = false;
        if (this.detailFragment != null) {
            AppDetailFragment fragment = this.detailFragment;
            // the back key first hides the fragment's visible overlay
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && fragment.overlayView != null
                    && fragment.overlayView.getVisibility() == View.VISIBLE) {
                fragment.hideOverlayView();
                consume = true;
            }
            if (consume) {
                return true;
            }
        }

        // Reached for every key other than back, and for back when the overlay is absent or not
        // visible.
        consume = super.dispatchKeyEvent(event);
        return consume;
    }
}
