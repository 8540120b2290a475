package com.taobao.dp.client;

/**
 * Stand-in for the device security SDK's init callback (the maker's SDK, on no registry).
 */
public interface IInitResultListener {
    void onInitFinished(String result, int code);
}
