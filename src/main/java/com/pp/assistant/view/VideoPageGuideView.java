/*
 * Vertical stack of three identical arrow images that fade in one after another as a looping
 * guide. onFinishInflate creates and stacks the arrows. playGuideAnimation builds the fade chain
 * and attaches a GuideAnimationListener; when the chain ends, that listener posts a
 * StartGuideRunnable, which calls playGuideAnimation again.
 */
package com.pp.assistant.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pp.assistant.R;

import pp.lib.videobox.anim.ViewAnimator;

public class VideoPageGuideView extends LinearLayout {

    private ImageView topImage;
    private ImageView middleImage;
    private ImageView bottomImage;

    public VideoPageGuideView(Context context) {
        super(context);
    }

    public VideoPageGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPageGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoPageGuideView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public final void playGuideAnimation() {
        // This check alone ends the loop: a replay that finds the view not visible builds no chain
        // and attaches no listener, so nothing further is posted.
        if (getVisibility() == View.VISIBLE) {
            // The arrows fade from bottom to top, reaching opacities of 0.5, 0.7 and 1.0, with 400
            // ms per step.
            ViewAnimator.of(bottomImage).animate().alpha(0.0f, 0.5f).duration(400L).then(middleImage).alpha(0.0f, 0.7f).duration(400L)
                    .then(topImage).alpha(0.0f, 1.0f).duration(400L).listener = new GuideAnimationListener(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topImage = new ImageView(getContext());
        middleImage = new ImageView(getContext());
        bottomImage = new ImageView(getContext());
        topImage.setImageResource(R.drawable.pp_ic_bottom_arrow);
        middleImage.setImageResource(R.drawable.pp_ic_bottom_arrow);
        bottomImage.setImageResource(R.drawable.pp_ic_bottom_arrow);

        setOrientation(LinearLayout.VERTICAL);
        addView(topImage, 0);
        addView(middleImage, 1);
        addView(bottomImage, 2);

        // Density is truncated before it is doubled: at 1.5 the margin is -2 px, and at 3.0 it is
        // -6 px, which pulls each lower arrow up toward the one above it.
        int topMargin = -2 * (int) getContext().getResources().getDisplayMetrics().density;

        ((LayoutParams) middleImage.getLayoutParams()).setMargins(0, topMargin, 0, 0);
        ((LayoutParams) bottomImage.getLayoutParams()).setMargins(0, topMargin, 0, 0);

        // One animator starts on the bottom arrow and is retargeted to the middle arrow and then
        // the top one, with alpha(0) set for each.
        ViewAnimator bottomAnimator = ViewAnimator.of(bottomImage).alpha(0.0f);
        bottomAnimator.target = middleImage;
        ViewAnimator middleAnimator = bottomAnimator.alpha(0.0f);
        middleAnimator.target = topImage;
        middleAnimator.alpha(0.0f);
    }
}
