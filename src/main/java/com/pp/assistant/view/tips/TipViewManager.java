/*
 * Shows one tip view at a time as an overlay window that slides in from above and hides itself
 * after a given delay. A lazily created single instance holds the layout parameters, both
 * animations, the pending hide runnable and the attached view, and the static show, hide and
 * cancel calls all go through it. Hiding animates out first, and HideAnimationListener removes the
 * wrapper window when the slide ends.
 */
package com.pp.assistant.view.tips;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.pp.assistant.PPApplication;
import com.pp.xfw.windowmanager.WindowManagerCompat;

public final class TipViewManager {
	
	/**
	 * Created on first use by any static entry point.
	 */
	private static TipViewManager instance;
	
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	private TranslateAnimation showAnimation; 
	private TranslateAnimation hideAnimation;
	private Runnable hideRunnable;
	
	/**
	 * The view passed to show, not its wrapper; null whenever nothing is attached.
	 */
	View contentView;
	
	private TipViewManager(){
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		// Not focusable and not touch-modal, so key input and touches outside the tip go to the
		// windows behind.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        // Slides down from one own height above into place; fill-after keeps the end position.
        showAnimation =new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
        		Animation.RELATIVE_TO_SELF, - 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setDuration(1000);
        showAnimation.setFillAfter(true);
        
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
        		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        hideAnimation.setDuration(1000);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
	}
	
	public static void hide(){
		if(instance == null){
			instance = new TipViewManager();
		}
		instance.animateOut();
	}
	
	public static void show(View contentView, long duration){
		if(instance == null){
			instance = new TipViewManager();
		}
		instance.showContent(contentView, duration);
	}
	
	public static void cancelScheduledHide(){
		if(instance == null){
			instance = new TipViewManager();
		}
		if(instance.hideRunnable != null){
			PPApplication.removeCallbacks(instance.hideRunnable);
			instance.hideRunnable = null;
		}
		// Removes the view at once, without the hide animation.
		instance.removeFromWindow(instance.contentView);
	}
	
	private void showContent(View contentView, long duration){
		
		if(this.contentView != null){
			// 在显示新的之前先隐藏旧的
			removeFromWindow(this.contentView);
		}
		
		boolean success = addToWindow(contentView);
		if(!success) return;
		
		this.contentView.startAnimation(showAnimation);
		
		// 到时自动隐藏
		hideRunnable = new DismissRunnable(this);
		// The delayed runnable calls animateOut, which also clears this reference.
		PPApplication.postDelayed(hideRunnable, duration);
		
	}
	
	private boolean addToWindow(View contentView){
		try {
			// 外层包一个FrameLayout，移除时通过getParent()取回
			FrameLayout containerView = new FrameLayout(contentView.getContext());
			containerView.addView(contentView);
			// On any exception the new view is not recorded, and false makes showContent skip the
			// animation and the timed hide.
			WindowManagerCompat.addView(containerView, layoutParams);
			this.contentView = contentView;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	final void removeFromWindow(View contentView){
		try {
			if(this.contentView != null){
				// The wrapper window is reached through the view's parent, as added in
				// addToWindow.
				View containerView = (View) contentView.getParent();
				WindowManagerCompat.removeView(containerView);
				this.contentView = null;
			}
		} catch (Exception e) {
		}
	}
	
	final void animateOut(){
		// Cancels the timed dismissal so a manual hide does not start the animation a second time.
		if(hideRunnable != null){
			PPApplication.removeCallbacks(hideRunnable);
			hideRunnable = null;
		}
		if(contentView != null){
			contentView.startAnimation(hideAnimation);
		}
	}
	
}
