/*
 * HTTP result whose JSON "content" array is parsed into ContentGroup objects, each holding its own
 * item list.
 */
package com.pp.assistant.appdetail.bean;

import com.google.gson.annotations.SerializedName;
import com.lib.http.data.HttpResultData;

import java.util.List;

public class ContentOps extends HttpResultData {

    @SerializedName("content")
    public List<ContentGroup> content;

}
