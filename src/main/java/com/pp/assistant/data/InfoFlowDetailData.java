/*
 * Holds the detail of one info flow item, read from "content".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;

/**
 * 资讯流 资讯详情页
 *
 */
public class InfoFlowDetailData extends HeaderData {

    @SerializedName("content")
    public PPInfoFlowBean content;
}
