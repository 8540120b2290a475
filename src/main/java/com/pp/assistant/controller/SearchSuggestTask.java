package com.pp.assistant.controller;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.pp.assistant.PPApplication;

/**
 * Run a little after the search screen opens: puts the focus into the search box and shows the
 * keyboard, so the user can type at once and get suggestions.
 */
public final class SearchSuggestTask implements Runnable {

    private final SearchController controller;

    public SearchSuggestTask(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.searchEditText == null || controller.searchEditText.getWindowToken() == null) {
            return;
        }
        controller.searchEditText.requestFocus();
        InputMethodManager manager = (InputMethodManager) PPApplication.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(controller.searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
