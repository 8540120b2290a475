/*
 * Shows an AppCommentDetailFragment and lets that fragment see each touch event before normal
 * dispatch. getDefaultFragment stores the fragment as the touch interceptor, and
 * dispatchTouchEvent asks it first; only when it declines does the event reach the usual dispatch.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.AppCommentDetailFragment;
import com.pp.assistant.fragment.base.BaseFragment;

/**
 * 应用评论详情页面
 */
public class AppCommentDetailActivity extends PPBaseFragmentActivity {

    protected TouchInterceptor touchInterceptor;

    public interface TouchInterceptor {
        boolean intercept(MotionEvent event);
    }

    @Override
    protected BaseFragment getDefaultFragment() {
        AppCommentDetailFragment fragment = new AppCommentDetailFragment();
        // AppCommentDetailFragment must implement TouchInterceptor, or this cast throws
        // ClassCastException when the default fragment is created.
        touchInterceptor = (TouchInterceptor) fragment;
        return fragment;
    }

    @Override
    protected void processClick(View v, Bundle bn) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Starts as true, so an intercepted event, or one whose normal dispatch throws, is
        // reported as consumed.
        boolean consume = true;
        if (touchInterceptor == null
                || !touchInterceptor.intercept(ev)) {
            try {
                consume = super.dispatchTouchEvent(ev);
            } catch (Throwable t) {
            }
        }
        return consume;
    }
}
