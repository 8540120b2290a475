/*
 * Loading indicator that spins a child view with a rotation animation, which every constructor
 * loads. showLoading makes the layout visible and starts the spin, reset shows it without
 * spinning, and hideLoading stops the spin and hides the layout. All three also update a loading
 * flag, which lets onAttachedToWindow restart the spin when the view is attached again while still
 * loading. The child is looked up by id in onFinishInflate, so these methods need the view to come
 * from an inflated layout that contains that id.
 */
package com.pp.assistant.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.pp.assistant.R;

public class PPRotateLoadingView extends RelativeLayout implements LoadingView {

    protected View loadingView;

    protected Animation rotateAnimation;

    /** 是否仍然在加载 */
    private boolean loading = false;

    public PPRotateLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation(context);
    }

    public PPRotateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    public PPRotateLoadingView(Context context) {
        super(context);
        initAnimation(context);
    }

    private void initAnimation(Context context) {
        rotateAnimation = AnimationUtils.loadAnimation(context,
                R.anim.rotate_loading_view);
    }

    @Override
    public void setLoadingState(boolean loading) {
        // Only records the flag; no animation starts or stops here, and the flag is next read on
        // attach.
        this.loading = loading;
    }

    /**
     * 直接显示，不开始旋转
     */
    @Override
    public final void reset() {
        loading = false;
        loadingView.clearAnimation();
        if (getVisibility() != View.VISIBLE)
            setVisibility(View.VISIBLE);
    }

    /*
     * 开始旋转
     */
    @Override
    public final void showLoading() {
        loading = true;
        if (getVisibility() != View.VISIBLE)
            setVisibility(View.VISIBLE);
        loadingView.startAnimation(rotateAnimation);
    }

    /**
     * 结束旋转，并不显示
     */
    @Override
    public final void hideLoading() {
        loading = false;
        loadingView.clearAnimation();
        setVisibility(View.GONE);
    }

    @Override
    public final void startLoadingAnim() {
        if (getVisibility() == View.VISIBLE) {
            // Skipping when an animation is already set keeps a running spin from restarting from
            // the beginning; nothing happens while this layout is not visible.
            if (loadingView.getAnimation() == null) {
                loadingView.startAnimation(rotateAnimation);
            }
        }
    }

    @Override
    public void setTransparentStyle() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        // The spin restarts only when the loading flag is still set, for example after showLoading
        // with no later reset or hideLoading, and only if the child itself is visible.
        if (loading && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.startAnimation(rotateAnimation);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = this.findViewById(R.id.pp_loading_view);
    }
}
