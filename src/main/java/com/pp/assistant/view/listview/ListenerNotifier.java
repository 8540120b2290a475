/*
 * Callback that passes the list view to its listener's onNotify when fired; with no listener set
 * it does nothing.
 */
package com.pp.assistant.view.listview;

final class ListenerNotifier implements PPListView.Callback {
    final PPListView listView;


    ListenerNotifier(PPListView listview) {
        listView = listview;
    }

    @Override
    public final void onCallback() {
        if (listView.listener != null)
            listView.listener.onNotify(listView);
    }
}
