/*
 * Animation listener that, when an animation ends, starts the view's show animation on its select
 * view and sets that view visible or gone from selectMode.
 */
package com.pp.assistant.view.state.item;

import android.view.View;
import android.view.animation.Animation;

/**
 * selectMode变换visibility的animation listener。
 */
final class VisibilityAnimationListener implements Animation.AnimationListener {
	final PPDMStateViewEx view;

	VisibilityAnimationListener(PPDMStateViewEx view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.view.selectView.startAnimation(this.view.showAnim);
		// selectMode is read at the end of the animation, so a mode change made while it runs
		// takes effect.
		this.view.selectView.setVisibility(view.selectMode ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
