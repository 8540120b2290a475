package com.pp.assistant.manager;

/**
 * The answer of a check that the main screen waits on with its loading dialog shown.
 */
public final class LoadingManager {

    public interface OnLoadListener {
        /**
         * success tells whether the check showed something (a screen or a hint of its own).
         */
        void onLoadFinished(boolean success);
    }

    private LoadingManager() {
    }
}
