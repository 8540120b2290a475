/*
 * A category that Gson reads from the JSON keys "id" and "name" into categoryId and categoryName;
 * it is Serializable.
 */
package com.pp.assistant.bean.category;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

import java.io.Serializable;

public class BaseCategoryBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = -2411373425474212236L;

    @SerializedName("id")
    public int categoryId;

    @SerializedName("name")
    public String categoryName;
}
