/*
 * Runnable whose run calls update on the list view it was built with.
 */
package com.pp.assistant.view.listview;

final class UpdateRunnable implements Runnable {
    final PPListView listView;

    UpdateRunnable(PPListView listview) {
        listView = listview;
    }

    @Override
    public final void run() {
        listView.update();
    }
}
