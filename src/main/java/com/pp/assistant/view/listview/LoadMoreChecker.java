/*
 * Runnable that asks the list view to load more when the adapter has fewer items than there are
 * child views and still reports more data.
 */
package com.pp.assistant.view.listview;

final class LoadMoreChecker implements Runnable {
    final PPListView listView;

    LoadMoreChecker(PPListView listview) {
        listView = listview;
    }

    @Override
    public final void run() {
        listView.adapter.getCount();
        listView.getChildCount();
        if ((listView.adapter.getCount() < listView.getChildCount()) && (listView.adapter.hasMoreData()))
            listView.loadMore();
    }
}
