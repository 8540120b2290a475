/*
 * Handles only the right button of the dialog. It reaches the search fragment's history manager
 * and adapter through SearchFragment's static accessors.
 */
package com.pp.assistant.fragment;

import android.view.View;

import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.history.HistoryManager;
import com.pp.assistant.listener.DialogButtonListener;

/**
 * Confirms clearing the search history: the history is emptied and the list shown again.
 */
final class ClearHistoryListener extends DialogButtonListener {

    private static final long serialVersionUID = 1L;

    /**
     * Because the field is transient, a serialized copy of the listener does not carry the
     * fragment; after deserialization the field is null.
     */
    final transient SearchFragment fragment;

    ClearHistoryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightBtnClicked(CustomDialog dialog, View view) {
        // The dialog has to be non-null here, because it is dismissed before the history is
        // cleared.
        dialog.dismiss();
        HistoryManager historyManager = SearchFragment.getHistoryManager(fragment);
        if (historyManager != null) {
            historyManager.clearHistory();
        }
        // The adapter is notified even when there was no history manager, so the list redraws with
        // whatever history remains.
        if (SearchFragment.getSearchAdapter(fragment) != null) {
            SearchFragment.getSearchAdapter(fragment).notifyDataSetChanged();
        }
    }
}
