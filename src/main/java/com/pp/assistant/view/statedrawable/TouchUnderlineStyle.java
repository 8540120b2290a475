/*
 * Underlines the spanned text while the TextView it was built with is touched. The constructor
 * sets itself as that view's touch listener, each touch event updates pressed, and a change
 * invalidates the view so that updateDrawState runs again with the new value.
 */
package com.pp.assistant.view.statedrawable;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 下划线点击效果样式
 */
public final class TouchUnderlineStyle extends CharacterStyle implements View.OnTouchListener
{

    /**
     * Held weakly, so the span does not keep the view alive.
     */
    private WeakReference<TextView> viewRef;

    private boolean pressed = false;

    private TouchUnderlineStyle()
    {
    }

    public TouchUnderlineStyle(TextView view)
    {
        viewRef = new WeakReference<TextView>(view);

        if (view != null)
        {
            // Takes the place of any touch listener already set on the view; a null view gets
            // none.
            view.setOnTouchListener(this);
        }
    }

    private void setPressed(boolean pressed)
    {
        if (this.pressed != pressed)
        {
            this.pressed = pressed;
            if (isViewAttached())
            {
                viewRef.get().invalidate();
            }
        }
    }

    private boolean isViewAttached()
    {
        // getHandler returns null while the view is not attached to a window, so a detached or
        // collected view is neither updated nor redrawn.
        return viewRef != null && viewRef.get() != null
                && viewRef.get().getHandler() != null;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        if (isViewAttached())
        {
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    setPressed(false);
                    break;
                // A move keeps the underline on, even outside the text, until an up or cancel
                // arrives.
                case MotionEvent.ACTION_MOVE:
                    setPressed(true);
                    break;
                default:
                    setPressed(false);
                    break;
            }
        }
        // Returning false leaves the event for the TextView's own handling, such as clicks.
        return false;
    }

    public void updateDrawState(TextPaint tp)
    {
        tp.setUnderlineText(pressed);
    }

}
