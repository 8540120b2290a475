/*
 * A FontTextView that offers each touch event to TouchHelper.handleTouchUp on every API level and
 * returns at once when it reports the event handled; otherwise FontTextView's touch handling runs.
 */
package com.pp.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pp.assistant.view.font.FontTextView;

public class PPFixedClickTextView extends FontTextView {

	public PPFixedClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PPFixedClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PPFixedClickTextView(Context context) {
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
