/*
 * Slides the whole FrameLayout vertically, through translationY, between a lower and an upper
 * offset read from layout attributes, by watching drags in dispatchTouchEvent before children get
 * them. While the container moves, the events passed on are rewritten so children see the finger
 * held still. At a limit, motion goes through again, shifted so children see no jump. On release
 * it animates to the nearer limit and swallows events until that ends, and onInterceptTouchEvent
 * takes the final up from children after a vertical drag.
 */
package com.pp.assistant.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lib.animation.ViewHelper;
import com.lib.common.tool.DisplayUtil;
import com.pp.assistant.R;

public class FragmentScrollContainer extends FrameLayout
	implements AnimatorUpdateListener {

	public FragmentScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FragmentScrollContainer);
			// Index 0 is the upper offset, 1 the lower and 2 the start offset; an upper of -1 or
			// 0, or no attributes at all, makes dispatchTouchEvent pass everything straight
			// through.
			mUpperLimit = ta.getDimension(0, -1);
			mLowerLimit = ta.getDimension(1, 0);
			mInitialYOffset = ta.getDimension(2, 0);
			mYOffset = mInitialYOffset;
			ta.recycle();
		} else {
			mUpperLimit = -1;
			mLowerLimit = -1;
		}
		mScaledTouchSlop = DisplayUtil.dpToPx(40);
	}

	private static final int STATE_SCROLL_UP = 1;
	private static final int STATE_SCROLL_DOWN = 2;
	private static final int STATE_HIDDEN_TOP = 3;
	private static final int STATE_HIDDEN_BOTTOM = 4;
	private float mLastRawY;
	private float mYOffset = 0;
	private float mLastY = 0;
	private float mLastX = 0;
	private float mSavedY = 0;
	private float mYOffsetDelta = 0;
	private float mUpperLimit = -1;
	private float mLowerLimit = -1;
	private float mInitialYOffset = -1;
	private float mStartRawY;
	/**
	 * States 1 and 2 move the container, while 3 and 4 mean it sits at a limit and the drag goes
	 * to the children; checks compare against STATE_HIDDEN_TOP, so this order must hold.
	 */
	private int mState = STATE_HIDDEN_BOTTOM;
	private boolean mIsAdjusting = false;
	private float mMaxAbsoluteDeltaX;
	private float mMaxAbsoluteDeltaY;
	private float mStartRawX;
	private float mStartX;
	private TransitionChangeListener mListener;
	private ValueAnimator mResetAnim;
	private boolean mAnimating = false;
	private volatile boolean mShouldIntercept = true;

	public void setOnTransitionChangeListener(TransitionChangeListener listener) {
		mListener = listener;
	}

	public static interface TransitionChangeListener {
	}

	private final int mScaledTouchSlop;

	private boolean isHorizontalSwipe() {
		return mMaxAbsoluteDeltaX > mScaledTouchSlop
				&& mMaxAbsoluteDeltaX > mMaxAbsoluteDeltaY;
	}

	/**
	 * Going from a scroll state straight into its matching hidden state sets mIsAdjusting, so
	 * later moves are shifted for children; entering a scroll state clears it and drops
	 * mShouldIntercept, so the closing up is taken from children.
	 */
	private void setState(int newState) {
		if (mState == STATE_SCROLL_UP && newState == STATE_HIDDEN_TOP) {
			mIsAdjusting = true;
		} else if (mState == STATE_SCROLL_DOWN && newState == STATE_HIDDEN_BOTTOM) {
			mIsAdjusting = true;
		} else if (newState < STATE_HIDDEN_TOP) {
			mIsAdjusting = false;
			mShouldIntercept = false;
		}
		mState = newState;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result;
		if (mAnimating) {
			// events are consumed while the reset animation runs
			result = true;
		} else if (mUpperLimit <= 0 || mLowerLimit < 0) {
			result = super.dispatchTouchEvent(ev);
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				ev.getY();
				mStartX = ev.getX();
				mStartRawY = ev.getRawY();
				mStartRawX = ev.getRawX();
				mLastRawY = mStartRawY;
				mLastY = ev.getY();
				mLastX = ev.getX();
				mMaxAbsoluteDeltaX = 0;
				mMaxAbsoluteDeltaY = 0;
				mShouldIntercept = true;
				System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_MOVE:
				float rawY = ev.getRawY();
				float rawX = ev.getRawX();
				if (rawY != mLastRawY) {
					boolean up = rawY > mLastRawY;
					// Rising raw Y pushes the offset toward the upper limit, so at the lower limit
					// only rising Y moves the container and at the upper limit only falling Y
					// does.
					if (mYOffset == mLowerLimit) {
						setState(up ? STATE_SCROLL_DOWN : STATE_HIDDEN_TOP);
					} else if (mYOffset == mUpperLimit) {
						setState(up ? STATE_HIDDEN_BOTTOM : STATE_SCROLL_UP);
					} else {
						setState(up ? STATE_SCROLL_DOWN : STATE_SCROLL_UP);
					}
				}
				float delX = Math.abs(rawX - mStartRawX);
				float delY = Math.abs(rawY - mStartRawY);
				if (delX > mMaxAbsoluteDeltaX) {
					mMaxAbsoluteDeltaX = delX;
				}
				if (delY > mMaxAbsoluteDeltaY) {
					mMaxAbsoluteDeltaY = delY;
				}
				if (isHorizontalSwipe()) {
					mLastRawY = rawY;
					if (mLastY == 0) {
						mLastY = ev.getY();
					}
					if (mLastX == 0) {
						mLastX = ev.getX();
					}
				} else {
					ev.setLocation(mStartX, ev.getY());

					if (mState < STATE_HIDDEN_TOP) {

						// For example, offset 100, last raw Y 500 and raw Y 480 give 80, which
						// stands when the limits are 0 and 300.
						float newYOffset = rawY - mLastRawY + mYOffset;
						if (newYOffset > mUpperLimit) {
							newYOffset = mUpperLimit;
						} else if (newYOffset < mLowerLimit) {
							newYOffset = mLowerLimit;
						}
						ViewHelper.setTranslationY(this, newYOffset);
						mYOffset = newYOffset;

						// Children get a copy held at the Y they last saw, so their content does
						// not follow the finger while the container moves.
						MotionEvent event = MotionEvent.obtain(ev);
						mSavedY = mLastY;
						event.setLocation(ev.getX(), mSavedY);
						ev = event;
						mYOffsetDelta = 0;
					} else {
						mLastY = ev.getY();
						mLastX = ev.getX();
						// Taken on the first move at a limit, as the gap between the held Y and
						// the real Y: held 200 and real 150 give 50, so children see 200 and carry
						// on from there.
						if (mYOffsetDelta == 0) {
							mYOffsetDelta = mSavedY - mLastY;
						}
						if (mIsAdjusting) {
							mLastY = mLastY + mYOffsetDelta;
							ev.offsetLocation(0, mYOffsetDelta);
						}

					}
					mLastRawY = rawY;
				}
				break;

			case MotionEvent.ACTION_UP:
				// A press shorter than the tap timeout lets its up reach children even after a
				// small drag.
				if (ev.getEventTime() - ev.getDownTime() < ViewConfiguration.getTapTimeout()) {
					mShouldIntercept = true;
				}
				mIsAdjusting = false;
				Animator anim = getResetAnim();
				if (anim != null) {
					mAnimating = true;
					mResetAnim.start();
				}
			}
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}

	public Animator getResetAnim() {
		// Goes to the closer limit in time proportional to the distance: limits 0 and 300 with
		// offset 200 go to 300 in 150 * 100 / 300 = 50 ms. No animator is made at a limit or when
		// the limits are equal, which also keeps the division off zero.
		float deltaLow = mYOffset - mLowerLimit;
		float deltaUp = mUpperLimit - mYOffset;
		ValueAnimator animator = null;
		if (deltaLow != 0 && deltaUp != 0 && mLowerLimit != mUpperLimit) {
			float currentYoffset = mYOffset;
			float endValue = Math.abs(deltaLow) > Math.abs(deltaUp) ? mUpperLimit : mLowerLimit;
			mResetAnim = ValueAnimator.ofFloat(currentYoffset, endValue);

			float fraction = Math.abs(endValue - currentYoffset)
					/ (mUpperLimit - mLowerLimit);
			mResetAnim.setDuration((long) (150 * fraction));
			mResetAnim.addUpdateListener(this);
			animator = mResetAnim;
		}

		return animator;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();

		ViewHelper.setTranslationY(this, value);
		mYOffset = value;
		if (animation.getAnimatedFraction() >= 1) {
			if (mResetAnim != null) {
				mResetAnim.removeAllUpdateListeners();
				mResetAnim = null;

				mAnimating = false;
				if (mYOffset == mUpperLimit) {
					setState(STATE_HIDDEN_BOTTOM);
				} else if (mYOffset == mLowerLimit) {
					setState(STATE_HIDDEN_TOP);
				}
			}

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (mYOffset != 0) {
			ViewHelper.setTranslationY(this, mYOffset);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result;
		// Intercepting sends children ACTION_CANCEL in place of the up, so dragging the container
		// does not end as a click on them.
		if (ev.getAction() == MotionEvent.ACTION_UP && !isHorizontalSwipe()
				&& !mShouldIntercept) {
			result = true;
		} else {
			result = super.onInterceptTouchEvent(ev);
		}

		return result;
	}
}
