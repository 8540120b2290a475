package com.ali.money.shield.sdk.cleaner.utils;

/**
 * A scan that its caller may cancel; the cleaner's data stops between entries once it is.
 */
public class FutureData {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
