/*
 * An ImageView that, below API level 24, first offers each touch event to
 * TouchHelper.handleTouchUp and stops there when it returns true; from level 24 on it acts as a
 * plain ImageView.
 */
package com.pp.assistant.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PPFixedClickImageView extends ImageView {

	public PPFixedClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PPFixedClickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PPFixedClickImageView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(Build.VERSION.SDK_INT < 24) {
			boolean handled = TouchHelper.handleTouchUp(this, event);
			// A true result skips ImageView's own handling of this event.
			if(handled) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

}
