/*
 * Scrolls the strip to its pendingPosition with zero offset; the position is read when the task
 * runs, not when it is made.
 */
package com.pp.assistant.view.tabcontainer;

final class ScrollToCurrentTask implements Runnable {
    final PagerSlidingTabStrip strip;
    
    ScrollToCurrentTask(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }
    
    @Override
    public final void run() {
        strip.scrollToChild(strip.pendingPosition, 0);
    }
}
