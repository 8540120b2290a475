/*
 * Click listener that makes any click ask the list view to load more, whichever view was clicked.
 */
package com.pp.assistant.view.listview;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final PPListView listView;

    LoadMoreClickListener(PPListView listview) {
        listView = listview;
    }

    @Override
    public final void onClick(View view) {
        listView.loadMore();
    }
}
