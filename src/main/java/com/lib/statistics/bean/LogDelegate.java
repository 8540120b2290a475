/*
 * Adds a position and a search keyword to the fields inherited from BaseLog.
 */
package com.lib.statistics.bean;

public class LogDelegate extends BaseLog{

    public String position = "";
    // 搜索词
    public String searchKeyword = "";

}
