/*
 * Carries the title, body and right-button label of a dialog, which Gson reads from the JSON keys
 * title, content and rightBtn.
 */
package com.pp.assistant.manager.handler;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

class DialogText extends BaseBean{
    
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    
    /**
     * 内容
     */
    @SerializedName("content")
    public String content;
    
    /**
     * 右按钮内容
     */
    @SerializedName("rightBtn")
    public String rightBtn;
}
