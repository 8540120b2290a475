/*
 * EditText that reports a completed back-key press to a registered listener, catching it before
 * the input method handles it, while still passing every key event on to normal dispatch.
 */
package com.pp.assistant.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class PPCommentEditText extends EditText {

	public PPCommentEditText(Context context) {
		super(context);
	}
	public PPCommentEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public PPCommentEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private OnBackClickListener backClickListener;
	
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (backClickListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KeyEvent.DispatcherState state = getKeyDispatcherState();
			if (state != null) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
					// Tracking starts only on the first, non-repeated press so the matching
					// release can be recognised.
					state.startTracking(event, this);
				} else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && state.isTracking(event)) {
					// Fires only for an uncancelled release of a tracked press, so a release with
					// no tracked press, or a cancelled one, is ignored.
					backClickListener.onBack();
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}
	
	public void setOnBackClickListener(OnBackClickListener listener){
		this.backClickListener = listener;
	}
	
	public interface OnBackClickListener{
		public void onBack();
	}
	
}
