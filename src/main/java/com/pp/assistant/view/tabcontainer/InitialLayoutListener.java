/*
 * Runs once after the first layout of a PagerSlidingTabStrip. It unregisters itself, sets the
 * strip's selected position to the pager's current page with no offset, redraws the tabs and
 * scrolls to that tab.
 */
package com.pp.assistant.view.tabcontainer;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;
    
    InitialLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }
    
    @SuppressLint("NewApi")
    public final void onGlobalLayout() {
        // Before Jelly Bean only the older method name exists; removing first keeps this from
        // repeating on later layouts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        strip.selectedPosition = strip.viewPager.getCurrentItem();
        strip.selectionOffset = 0.0F;

        strip.updateTabs();
        strip.scrollToChild(strip.selectedPosition, 0);
    }
}
