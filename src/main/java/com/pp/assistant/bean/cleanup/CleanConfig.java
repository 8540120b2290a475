package com.pp.assistant.bean.cleanup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped config for one cleanup or update prompt. It holds a type code, a priority, a list of
 * text styles, and separate ScaleBean settings for highDevice and lowDevice. Type codes are not
 * declared in numeric order. The values 1 to 10 are each used once: 1 is the important push
 * update, 10 the ordinary push, and 2 to 9 cover the clean and update kinds.
 */
public class CleanConfig {

    //安装包清理
    public static final int TYPE_APK_CLEAN = 4;
    //APP缓存清理
    public static final int TYPE_CACHE_CLEAN = 5;
    //残留文件清理
    public static final int TYPE_RESIDUAL_CLEAN = 6;
    //第三方更新提醒
    public static final int TYPE_THIRD_SINGLE_UPDATE = 7;
    //正常提单个更新
    public static final int TYPE_NORMAL_SINGLE_UPDATE = 8;
    //正常提多个更新
    public static final int TYPE_NORMAL_MORE_UPDATE = 9;
    //agoo重要更新
    public static final int TYPE_AGOO_PUSH_UPDATE = 1;
    //agoo非重要更新
    public static final int TYPE_AGOO_PUSH_NORMAL = 10;
    //垃圾清理
    public static final int TYPE_JUNK_CLEAN = 3;
    //内存清理
    public static final int TYPE_MEMORY_CLEAN = 2;
    //重要更新 优先级
    public static final int PRIORITY_IMPORTANT_UPDATE = 100;

    /**
     * The empty public constructor gives Gson a no-arg constructor to build the object through.
     */
    public CleanConfig() {

    }

    /**
     * Read from JSON "type"; the TYPE_ codes above are the values CleanUpdateLocalRecordBean tests
     * against.
     */
    @SerializedName("type")
    public int type;

    @SerializedName("priority")
    public int priority;

    @SerializedName("styles")
    public List<StyleBean> styles;

    @SerializedName("highDevice")
    public ScaleBean  highDevice;

    @SerializedName("lowDevice")
    public ScaleBean lowDevice;

    @Override
    public String toString() {
        return "CleanConfig{" +
                "type=" + type +
                ", priority=" + priority +
                ", styles=" + styles +
                ", highDevice=" + highDevice +
                ", lowDevice=" + lowDevice +
                '}';
    }
}
