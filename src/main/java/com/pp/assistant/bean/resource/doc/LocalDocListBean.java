/*
 * Wraps the JSON list of local document beans, and the list starts empty rather than null.
 */
package com.pp.assistant.bean.resource.doc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LocalDocListBean {

    @SerializedName("list")
    public List<LocalDocBean> list = new ArrayList<LocalDocBean>();
}
