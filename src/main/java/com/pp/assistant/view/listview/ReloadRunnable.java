/*
 * Runnable whose run simply calls reload on the list view given at construction.
 */
package com.pp.assistant.view.listview;

final class ReloadRunnable implements Runnable {
    final PPListView listView;

    ReloadRunnable(PPListView listview) {
        listView = listview;
    }

    @Override
    public final void run() {
        listView.reload();
    }
}
