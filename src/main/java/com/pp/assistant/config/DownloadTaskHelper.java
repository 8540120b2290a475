package com.pp.assistant.config;

/**
 * The checks made before a download starts.
 */
public final class DownloadTaskHelper {

    /**
     * Told how the checks ended.
     */
    public interface Callback {

        void onCheckFailed();

        /**
         * @param confirmed true when the user agreed in a prompt
         */
        void onCheckPassed(boolean confirmed);
    }
}
