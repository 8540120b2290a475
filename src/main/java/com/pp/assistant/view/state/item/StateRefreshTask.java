/*
 * Runnable that relays out the item's expand view, reapplies its expand state from that view's max
 * height and state, then marks the select view selected from checkedStates, keyed by the update
 * app's uniqueId.
 */
package com.pp.assistant.view.state.item;

import android.view.View;

/**
 * 刷新展开状态和选中状态的任务。
 */
final class StateRefreshTask implements Runnable {
	final PPAppUpdateItemStateView view;

	StateRefreshTask(PPAppUpdateItemStateView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.expandView.updateLayout();
		this.view.applyExpandState(this.view.updateApp, this.view.expandView.getMaxHeight(), this.view.expandView.getState());
		View selectView = this.view.selectView;
		boolean selected;
		// A missing entry in checkedStates counts as unselected; checking for null first avoids
		// unboxing a null Boolean.
		if (this.view.checkedStates.get(this.view.updateApp.uniqueId) == null) {
			selected = false;
		} else {
			selected = (Boolean) this.view.checkedStates.get(this.view.updateApp.uniqueId);
		}
		selectView.setSelected(selected);
	}
}
