/*
 * Removes the tip's content from the window once the hide animation finishes.
 */
package com.pp.assistant.view.tips;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	
	final TipViewManager tipWindow;
	
	HideAnimationListener(TipViewManager tipWindow){
		this.tipWindow = tipWindow;
	}

	@Override
	public final void onAnimationStart(Animation animation) {}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Removal waits for the animation to end so the slide-out is visible before the view goes.
		tipWindow.removeFromWindow(tipWindow.contentView);
	}
	
}
