/*
 * Builds a one-shot download guide overlay and its animation chain. The context-only constructor
 * inflates the layout, sets the images and prepares every animation, and the sets chain through
 * listeners. When enterAnimation ends, the frame background starts. When slideInAnimation ends,
 * hideRunnable is scheduled three seconds later; it starts exitAnimation on the arrow and
 * exitSlowAnimation on the cursor, and the end of exitSlowAnimation removes the guide from its
 * parent. The enter, slide-in and scale animations are never started in this class; they are
 * exposed as public fields.
 */
package com.pp.assistant.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.lib.common.tool.BitmapUtil;
import com.pp.assistant.R;

public class PPDownloadGuideViewEx extends RelativeLayout {
	
	public View guideArrowView;
	public View guideTextView; 
	public View guideHintView;
	public View guideCursorView;
	/**
	 * Each set is built only by the context constructor; the attribute constructors leave these
	 * null.
	 */
	public AnimationSet enterAnimation ;
	public AnimationSet slideInAnimation;
	public ScaleAnimation scaleAnimation;
	
	public PPDownloadGuideViewEx(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true returns this layout itself, so the lookups below search
		// the children just added to it.
		View layout = inflater.inflate(R.layout.pp_layout_download_guide, this, true);
		guideArrowView = layout.findViewById(R.id.guide_arrow);
		guideTextView = layout.findViewById(R.id.guide_text);
		guideHintView = layout.findViewById(R.id.guide_hint);
		guideCursorView = layout.findViewById(R.id.guide_cursor);
		backgroundView = layout.findViewById(R.id.guide_image);
		BitmapUtil.setBackgroundResourceSafe(guideArrowView, R.drawable.pp_guide_arrow);
		BitmapUtil.setBackgroundResourceSafe(guideTextView, R.drawable.pp_guide_text);
		BitmapUtil.setBackgroundResourceSafe(guideHintView, R.drawable.pp_guide_down_hint);
		BitmapUtil.setBackgroundResourceSafe(guideCursorView, R.drawable.pp_guide_cursor);
		int bgResId = R.anim.pp_bg_guide;
		// Loading the frame animation background can run out of memory. On failure the background
		// is cleared, and BackgroundAnimationListener then skips starting it.
		try {
			backgroundView.setBackgroundResource(bgResId);
		} catch (OutOfMemoryError e) {
			backgroundView.setBackgroundDrawable(null);
		}
		
		/**进入动画*/
		enterAnimation = new AnimationSet(true);
		// Rises from 57 dp below into place over 500 ms while the 200 ms fade-in runs; this set
		// gets no duration of its own, so each child keeps its own.
		TranslateAnimation enterTranslate = new TranslateAnimation(0, 0, dipToPx(57),0);
		enterTranslate.setDuration(500);
		enterAnimation.addAnimation(enterTranslate);
		AlphaAnimation enterAlpha = getAlphaZeroToOneAnimation();
		enterAnimation.addAnimation(enterAlpha);
		enterAnimation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		
		/**显示动画*/
		slideInAnimation = new AnimationSet(true);
		TranslateAnimation slideTranslate = new TranslateAnimation(0, 0, dipToPx(40), 0);
		AlphaAnimation slideAlpha = getAlphaZeroToOneAnimation();
		// Because setDuration(500) on the set below is pushed to both children, this fade runs 500
		// ms: it starts 100 ms in and ends at 600 ms.
		slideAlpha.setStartOffset(100);
		slideInAnimation.addAnimation(slideTranslate);
		slideInAnimation.addAnimation(slideAlpha);
		slideInAnimation.setDuration(500);
		slideInAnimation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		
		/**进入动画结束后播放背景逐帧动画*/
		enterAnimation.setAnimationListener(new BackgroundAnimationListener(this));
		
		/**横向展开动画*/
		long startOffset = slideInAnimation.getDuration();
		// Scales X from 0 to 1 with Y fixed at 1, pivoting on the left edge, so the view unrolls
		// sideways. Its 500 ms offset equals the slide-in duration, so if both start together, it
		// begins as the slide-in ends.
		scaleAnimation = new ScaleAnimation(0, 1, 1 ,1, 0, 0);
		scaleAnimation.setDuration(800);
		scaleAnimation.setStartOffset(startOffset);
		
		/**组件退出动画*/
		exitAnimation = new AnimationSet(true);
		// Moves up 30 dp over 500 ms. The fade starts at 300 ms and lasts 200 ms, so both end
		// together at 500 ms; fillAfter then keeps the arrow hidden until the guide is removed.
		TranslateAnimation exitTranslate = new TranslateAnimation(0, 0, 0, -dipToPx(30));
		exitTranslate.setDuration(500);
		exitAnimation.addAnimation(exitTranslate);
		AlphaAnimation exitAlpha = getAlphaOneToZeroAnimation();
		exitAlpha.setStartOffset(300);
		exitAnimation.addAnimation(exitAlpha);
		exitAnimation.setFillAfter(true);
		exitAnimation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		
		/**光标退出动画*/
		exitSlowAnimation = new AnimationSet(true);
		// The set's 500 ms duration applies to both children, so the cursor fades from 200 ms to
		// 700 ms while rising 40 dp. This set ends last, at 700 ms against the arrow's 500 ms, and
		// it is the one carrying the dismiss listener.
		TranslateAnimation exitSlowTranslate = new TranslateAnimation(0, 0, 0, -dipToPx(40));
		AlphaAnimation exitSlowAlpha = getAlphaOneToZeroAnimation();
		exitSlowAlpha.setStartOffset(200);
		exitSlowAnimation.addAnimation(exitSlowTranslate);
		exitSlowAnimation.addAnimation(exitSlowAlpha);
		exitSlowAnimation.setDuration(500);
		exitSlowAnimation.setFillAfter(true);
		exitSlowAnimation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		exitSlowAnimation.setAnimationListener(new GuideDismissListener(this));
		
		slideInAnimation.setAnimationListener(new GuideRepeatListener(this));
	}

	/**
	 * The attribute constructors inflate nothing and build no animations, so the views and sets
	 * stay null; onDetachedFromWindow checks for that.
	 */
	public PPDownloadGuideViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PPDownloadGuideViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Converts dp using densityDpi over the 160 baseline in integer math, truncating: 57 dp at
	 * densityDpi 480 gives 57 * 480 / 160 = 171 px.
	 */
	private int dipToPx(int dp) {
		return dp * getResources().getDisplayMetrics().densityDpi / 160;
	}
	/**
	 * Field initializers run before every constructor body, so hideRunnable exists even for the
	 * attribute constructors.
	 */
	Runnable hideRunnable = new GuideStartRunnable(this);
	View backgroundView ;
	/**退出直接动画*/
	AnimationSet exitAnimation ;
	/**光标退出动画*/
	AnimationSet exitSlowAnimation ;

	/**
	 * 从0渐变到1 
	 */
	private static AlphaAnimation getAlphaZeroToOneAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(200);
		return animation;
	}
	
	/**
	 * 从1渐变到0
	 */
	private static AlphaAnimation getAlphaOneToZeroAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(200);
		return animation;
	}
	
	/**
	 * A guide with no parent, for example one already removed, is left alone.
	 */
	public final void removeFromParent() {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.removeView(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops any hideRunnable pending on this view's own queue and stops running animations on
		// the child views. The null check covers instances whose views were never inflated.
		removeCallbacks(hideRunnable);
		if (guideArrowView != null) {
			guideArrowView.clearAnimation();
			guideCursorView.clearAnimation();
			guideTextView.clearAnimation();
			guideHintView.clearAnimation();
		}
		super.onDetachedFromWindow();
	}
}
