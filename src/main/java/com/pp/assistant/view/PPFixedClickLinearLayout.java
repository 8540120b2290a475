/*
 * A LinearLayout that offers each touch event to TouchHelper.handleTouchUp on every API level and
 * stops there when it returns true; otherwise the inherited onTouchEvent runs.
 */
package com.pp.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class PPFixedClickLinearLayout extends LinearLayout {

	public PPFixedClickLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PPFixedClickLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PPFixedClickLinearLayout(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = TouchHelper.handleTouchUp(this, event);
		// A true result keeps the inherited handler from seeing this event.
		if(handled) {
			return true;
		}
		return super.onTouchEvent(event);
	}

}
