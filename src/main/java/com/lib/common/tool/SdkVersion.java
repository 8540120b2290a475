package com.lib.common.tool;

import android.os.Build;

/**
 * Build.VERSION增强的类，封装了操作系统版本相关的操作，便于直接引用.
 * 
 */
public final class SdkVersion {

    /**
     * 判断是否支持JellyBean（即考察是否API level大于等于16，Build.VERSION_CODES.JELLY_BEAN） 。
     * 
     * @return true, 当前API level大于等于16；false,反之。
     */
    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * 判断是否支持KitKat
     *  （即考察是否API level 大于等于19, Build.VERSION_CODES.KITKAT）.
     * 
     * @return true, 当前API level大于等于19；false,反之。
     */
    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 判断是否支持Marshmallow，
     *  （即考察是否API level 大于等于Build.VERSION_CODES.M） .
     * 
     * @return true, 当前API level大于等于23；false,反之。
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
