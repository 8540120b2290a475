/*
 * Contract for scroll sources: observers get totals, per-step offsets and a stop signal.
 */
package com.pp.assistant.view.scrollview;

public interface ScrollWatcher {

    public interface ScrollObserver {

        void onScrolled(ScrollWatcher who, int scrollTotal, int offset);

        void onScrollStopped();

    }

}
