/*
 * Server-sent text for a login guide dialog: title, content, the confirm and cancel button labels,
 * and an int style type, each mapped from the JSON key of the same name.
 */
package com.pp.assistant.bean.resource.login;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class LoginDialogBean extends BaseBean {

    /**
     * 引导弹框的标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 引导弹框的内容
     */
    @SerializedName("content")
    public String content;

    /**
     * 引导弹框的确认按钮文本
     */
    @SerializedName("confirm")
    public String confirm;

    /**
     * 引导弹框的取消按钮文本
     */
    @SerializedName("cancel")
    public String cancel;

    /**
     * 样式类型
     */
    @SerializedName("type")
    public int type;

}
