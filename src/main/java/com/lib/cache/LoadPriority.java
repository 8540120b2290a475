package com.lib.cache;

/**
 * How a load is scheduled: NORMAL loads run in parallel on the pool, SERIAL loads one at a time.
 */
public enum LoadPriority {
    NORMAL, SERIAL
}
