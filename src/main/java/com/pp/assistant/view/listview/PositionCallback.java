/*
 * Callback that holds a list view and a position fixed at construction, and hands that same
 * position to handlePosition each time it fires.
 */
package com.pp.assistant.view.listview;

final class PositionCallback implements PPListView.Callback {
    final PPListView listView;
    final int position;

    PositionCallback(PPListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public final void onCallback() {
        listView.handlePosition(position);
    }
}
