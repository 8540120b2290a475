package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * js调用安卓的方法，写文件的参数
 */
public final class FileWriteBean extends AjsDefaultBean {
    /** 写入的文件路径 */
    @SerializedName("path")
    public String path;
    /** 写入的文件内容 */
    @SerializedName("content")
    public String content;
    /** 写入方式 */
    @SerializedName("append")
    public int append;
}
