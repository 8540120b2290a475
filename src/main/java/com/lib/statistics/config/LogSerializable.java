/*
 * A log record: prepare() fills its fields, toLogString() renders one entry.
 */
package com.lib.statistics.config;

public interface LogSerializable {
    public String toLogString();
    public void prepare();
}
