package com.taobao.android.runtime;

/**
 * Stand-in for the runtime library's monitor type (the maker's SDK, on no registry): told how each
 * step of the runtime's setup went.
 */
public interface IMonitor {
    void trace(String message, String uri, boolean result);
}
