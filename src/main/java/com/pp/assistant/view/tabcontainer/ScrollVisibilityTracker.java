/*
 * Tracks, by view id, whether views inside a scroll view can be seen, and tells a listener when
 * one becomes visible. Entries in viewStates may start with a null value. checkVisibility looks
 * each such view up by its id until it is found, then compares the view's new state with the
 * stored one on every later call. It should therefore be called whenever the scroll position
 * changes.
 */
package com.pp.assistant.view.tabcontainer;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.ScrollView;

import com.pp.assistant.view.scrollview.PPScrollView;

/**
 * the visibility tracker for view in a scrollview
 */
public final class ScrollVisibilityTracker {

    static class ViewState {
        View view;
        /**
         * 0 means hidden or not found; 1 means some part of the view is on screen.
         */
        byte state;

        protected final byte computeState(ScrollView scrollView) {
            byte currState = 0;
            View targetView = view;
            if (targetView != null && targetView.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect();
                scrollView.getHitRect(rect);
                Rect visibleRect = new Rect();
                view.getLocalVisibleRect(visibleRect);
                // getLocalVisibleRect returns true when some part of the view is not clipped, and
                // that result alone decides state 1.
                if (view.getLocalVisibleRect(rect)) {
                    currState = 1;
                }
            }
            return currState;
        }

        protected final boolean isVisible() {
            boolean vis = state == 1;
            return vis;
        }

        /**
         * @return whether the state changed
         */
        protected final boolean updateState(ScrollView scrollView) {
            byte currState = computeState(scrollView);
            // Reports changes in both directions; the caller decides which direction matters.
            boolean hasChanged = currState != state;
            if (hasChanged) {
                state = currState;
            }
            return hasChanged;
        }

    }

    public static interface OnVisibilityListener {
        void onVisible(int index, View view);
    }

    /**
     * Keyed by view id, the same number later passed to onVisible as index.
     */
    public SparseArray<ViewState> viewStates = null;

    public int selectedIndex = 0;
    
    public OnVisibilityListener listener;

    public ScrollVisibilityTracker() {
        viewStates = new SparseArray<ViewState>(4);
        selectedIndex = 0;
    }

    /**
     * Updates the tracked views' states and notifies the listener of views that became visible.
     */
    public final void checkVisibility(PPScrollView scrollView) {
        ViewState state;
        View v;
        int viewId;
        int i;
        int count;
        count = viewStates.size();
        for (i = 0; i < count; i++) {
            viewId = viewStates.keyAt(i);
            state = viewStates.get(viewId);
            // A newly found view that is already visible notifies at once. If the id is not found
            // yet, the entry stays null and is retried on the next call.
            if (state == null) {
                v = scrollView.findViewById(viewId);
                if (v != null) {
                    state = new ViewState();
                    state.view = v;
                    state.state = state.computeState(scrollView);
                    viewStates.setValueAt(i, state);
                    if (listener != null && state.isVisible()) {
                        listener.onVisible(viewId, state.view);
                    }
                }
            } else if (state.updateState(scrollView)) {
                // Only a change to visible notifies. A view leaving the screen updates its state
                // silently, so it can notify again when it returns.
                if (listener != null && state.isVisible()) {
                    listener.onVisible(viewId, state.view);
                }
            }
        }
    }

}
