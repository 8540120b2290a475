/*
 * Holds the memory share and disk limit that DefaultImageLoader validates before building its
 * cache store.
 */
package com.lib.cache;

/**
 * 图片缓存的设置参数
 */
public final class CacheParams {

    /**
     * 动态锁定Heap大小的百分比，使用内存缓存。如果这个值是0.05，表示5% 的应用可用内存用来缓存。 
     * 这个参数是浮点值在(0-0.8)之内
     */
    public float memCacheSizePercent;

    /**
     * 设置色磁盘中位图缓存的最大可用空间
     */
    public int maxDiskCacheSize;

    public CacheParams() {
    }
}
