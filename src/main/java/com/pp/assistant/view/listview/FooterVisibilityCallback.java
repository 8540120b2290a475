/*
 * Callback that sets the list footer's visibility from footerState: state 1 shows it, state 2
 * hides it, and any other state can only show a footer that is currently gone.
 */
package com.pp.assistant.view.listview;

import android.view.View;

final class FooterVisibilityCallback implements PPListView.Callback {
    final PPListView listView;

    FooterVisibilityCallback(PPListView ppListView) {
        super();
        listView = ppListView;
    }

    @Override
    public final void onCallback() {
        // Both forced states skip the footer quietly when there is no footer view.
        if (listView.footerState == 1) {
            if (listView.footerView != null)
                listView.footerView.setVisibility(View.VISIBLE);
        } else if (listView.footerState == 2) {
            if (listView.footerView != null)
                listView.footerView.setVisibility(View.GONE);
        } else if ((listView.footerEnabled) && (listView.footerView != null) && (listView.adapter.hasMoreData()) && (listView.footerView.getVisibility() == View.GONE))
            listView.footerView.setVisibility(View.VISIBLE);
    }
}
