/*
 * Dialog request from the page: type, content gravity, title, content, button texts, style and
 * action code are read from JSON keys, and the four CharSequence fields hold display text.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class DialogBean {
    /** 对话框显示类型 */
    @SerializedName("type")
    public int type;
    /** 对话框的内容显示位置 */
    @SerializedName("contentGravity")
    public int contentGravity;
    /** 对话的标题 */
    @SerializedName("title")
    public String title;
    /** 对话的显示内容 */
    @SerializedName("content")
    public String content;
    /** 对话框的确定文案 */
    @SerializedName("comfirm")
    public String confirm;
    /** 对话框的取消文案 */
    @SerializedName("cancel")
    public String cancel;
    /** 对话框样式 */
    @SerializedName("dialStyle")
    public int dialStyle;
    /** 动作点击行为范围 */
    @SerializedName("action")
    public int action;


    /**
     * The display text fields start empty rather than null.
     */
    public CharSequence titleText = "";
    public CharSequence contentText = "";
    public CharSequence confirmText = "";
    public CharSequence cancelText = "";
}
