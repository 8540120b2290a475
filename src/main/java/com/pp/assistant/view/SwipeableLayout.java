package com.pp.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout whose content may be swiped aside. It starts unswiped: before its first frame is drawn
 * the content is put back in place, and that frame is skipped.
 */
public class SwipeableLayout extends FrameLayout {

    public SwipeableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(new PreDrawSwipeListener(this));
    }

    /** Puts every child back in its unswiped place. */
    final void resetSwipe() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(0);
        }
        invalidate();
    }
}
