/*
 * Runnable whose run calls reload on the list view it was built with.
 */
package com.pp.assistant.view.listview;

final class ReloadTask implements Runnable {
    final PPListView listView;

    ReloadTask(PPListView ppListView) {
        super();
        listView = ppListView;
    }

    @Override
    public final void run() {
        listView.reload();
    }
}
