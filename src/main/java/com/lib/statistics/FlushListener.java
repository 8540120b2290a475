/*
 * Single hook that both statistics managers implement to flush pending logs.
 */
package com.lib.statistics;

public interface FlushListener {

    void flush();
}
