/*
 * Gson-mapped cache entry: JSON sname fills cacheName, path fills cachePath, and pname keeps its
 * name.
 */
package com.pp.assistant.bean.cleanup;

import com.google.gson.annotations.SerializedName;

public class CacheCleanBean {
    @SerializedName("sname")
    public String cacheName;
    @SerializedName("path")
    public String cachePath;
    @SerializedName("pname")
    public String pname;

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a missing one prints as 'null'.
        return "CacheCleanBean{" +
                "cacheName='" + cacheName + '\'' +
                ", cachePath='" + cachePath + '\'' +
                ", pname='" + pname + '\'' +
                '}';
    }
}
