/*
 * Holds one dialog display rule, which Gson reads from JSON keys of the same names: the target
 * package, the silent-file flag, the show-condition type, the isShunDialog flag and a list of
 * allowed time ranges.
 */
package com.pp.assistant.manager.handler;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

import java.util.List;

class DialogRule extends BaseBean {
    /**
     * 应用包名
     */
    @SerializedName("packageName")
    public String packageName;
    
    /**
     * 是否静默下载相关文件
     */
    @SerializedName("isNeedSilentFile")
    public boolean isNeedSilentFile;
    
    /**
     * 弹窗展示类型
     */
    @SerializedName("showCondition")
    public int showCondition;
    
    @SerializedName("isShunDialog")
    public boolean isShunDialog;
    
    /**
     * 展示时间段
     */
    @SerializedName("time")
    public List<TimeRange> timeList;
}
