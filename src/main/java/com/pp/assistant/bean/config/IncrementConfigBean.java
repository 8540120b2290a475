/*
 * Holds one switch entry from a config response: its id, an active window given by startTime and
 * endTime, a status value, content and group, and whether it has already been recommended.
 * Equality and hashing both rest on id alone.
 */
package com.pp.assistant.bean.config;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class IncrementConfigBean extends BaseBean {
    /**
     * 增量开关id值
     */
    @SerializedName("id")
    public int id;
    /**
     * 开启时间
     */
    @SerializedName("startTime")
    public long startTime;
    /**
     * 结束时间
     */
    @SerializedName("endTime")
    public long endTime;
    /**
     * 开关
     */
    @SerializedName("status")
    public int status;
    
    @SerializedName("content")
    public String content;
    
    @SerializedName("groupId")
    public int groupId;
    
    @SerializedName("hadRecommend")
    public boolean hadRecommend;//是否推荐过

    @Override
    public boolean equals(final Object o) {
        // Two entries with the same id are equal whatever their other fields hold; any other type
        // falls back to the inherited check.
        if (o instanceof IncrementConfigBean) {
            return ((IncrementConfigBean) o).id == id;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Returns id, so entries that compare equal share an id and always hash the same.
        return id;
    }
}
