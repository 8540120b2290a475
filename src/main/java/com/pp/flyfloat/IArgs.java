/*
 * Holds the process name that is checked to skip dex loading.
 */
package com.pp.flyfloat;

public interface IArgs {
    /**
     * 这个进程不支持load dex。
     * 也就是说FlyFloat.attachBaseContext()和后续的一系列的dexload都不支持
     */
    String NO_DEX_PROCESS = ":nodex";
}
