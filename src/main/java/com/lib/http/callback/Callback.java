package com.lib.http.callback;

/**
 * The account store that the HTTP layer reads the user's token from (PPApplication.createHttpClient).
 */
public interface Callback {

    /**
     * The account item for a PrefKeys key.
     */
    Object getItem(int itemType);

    /**
     * Logs the account out.
     */
    void onComplete();
}
