package com.taobao.android.runtime;

/**
 * Stand-in for the runtime library's dex compiling service (the maker's SDK, on no registry): only
 * the flag that tells it whether the device has finished booting.
 */
public class Dex2OatService {
    public static boolean sBootCompleted = true;
}
