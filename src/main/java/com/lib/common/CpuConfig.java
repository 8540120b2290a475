/*
 * Reads the number of processors available to the JVM once, when the class initializes.
 */
package com.lib.common;

public final class CpuConfig {
    public static final int coreCount;

    static {
        coreCount = Runtime.getRuntime().availableProcessors();
    }
}
