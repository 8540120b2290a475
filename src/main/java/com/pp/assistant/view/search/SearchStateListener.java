/*
 * Declares two no-argument notifications, onSearchShow and onSearchHide, for implementers to
 * receive.
 */
package com.pp.assistant.view.search;

public interface SearchStateListener {

    void onSearchShow();

    void onSearchHide();
}
