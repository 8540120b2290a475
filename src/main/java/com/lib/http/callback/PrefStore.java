package com.lib.http.callback;

/**
 * Holds the account store (a Callback) for the HTTP layer.
 */
public final class PrefStore {

    private static final PrefStore instance = new PrefStore();

    public Callback storage;

    public static PrefStore getInstance() {
        return instance;
    }

    /**
     * The item for a PrefKeys key, or null while no store is set.
     */
    public final Object getValue(int key) {
        return storage == null ? null : storage.getItem(key);
    }

    public final void logout() {
        if (storage != null) {
            storage.onComplete();
        }
    }
}
