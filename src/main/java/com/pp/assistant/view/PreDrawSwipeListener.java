/*
 * One-shot pre-draw hook: on the first frame it unregisters itself and resets the swipe. It
 * returns false, so that frame is cancelled and the next one is drawn after resetSwipe.
 */
package com.pp.assistant.view;

import android.view.ViewTreeObserver;

final class PreDrawSwipeListener implements ViewTreeObserver.OnPreDrawListener {
    final SwipeableLayout swipeLayout;

    PreDrawSwipeListener(SwipeableLayout swipeableLayout) {
        this.swipeLayout = swipeableLayout;
    }

    public final boolean onPreDraw() {
        this.swipeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        this.swipeLayout.resetSwipe();
        return false;
    }
}
