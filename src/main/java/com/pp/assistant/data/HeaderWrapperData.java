/*
 * Generic wrapper that pairs a type number with a HeaderData content. It is empty when the content
 * is missing or reports itself empty.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;

/**
 * 主页中不同窗口的抽象数据结构
 *
 */
public class HeaderWrapperData<T extends HeaderData> extends HeaderData {

    @SerializedName("type")
    public int type;

    @SerializedName("content")
    public T content;

    @Override
    public boolean isEmpty() {
        return content == null || content.isEmpty();
    }
}
