/*
 * Callback that, when fired, first resets the list view's state and then re-enables the view.
 */
package com.pp.assistant.view.listview;

final class EnableCallback implements PPListView.Callback {
    final PPListView listView;

    EnableCallback(PPListView listview) {
        listView = listview;
    }

    @Override
    public final void onCallback() {
        listView.resetState();
        listView.setEnabled(true);
    }
}
