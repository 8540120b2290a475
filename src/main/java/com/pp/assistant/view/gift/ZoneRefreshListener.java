/*
 * Connects the zone list's gestures to paging: a refresh requests from page 1 with counters reset,
 * a load-more requests the next page, and the end of a refresh does nothing.
 */
package com.pp.assistant.view.gift;

import com.pp.assistant.view.base.ListViewDelegate;

final class ZoneRefreshListener implements ListViewDelegate.OnListRefreshListener {
	ZoneRefreshListener(ZonePickerPopup dlg) {
		owner = dlg;
	}

	final ZonePickerPopup owner;

	@Override
	public final void onRefreshStart(ListViewDelegate listViewDelegate) {
		owner.requestPage(false);
	}

	@Override
	public final void onLoadMore(ListViewDelegate listViewDelegate) {
		owner.requestPage(true);
	}

	@Override
	public final void onRefreshEnd(ListViewDelegate listViewDelegate) {
	}

}
