package com.ali.money.shield.sdk.cleaner.utils;

/**
 * Something on the storage whose size the cleaner measures (a junk entry's files).
 */
public interface FileSizeCalculator {

    /** The size in bytes, measured now. */
    long calc();
}
