package com.pp.assistant.bean.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Category extended with a title, color, visibility flag, type, data string and sub categories.
 * JSON dataSourceSwitch fills dataType and subs fills subCategorys; the other fields match by
 * name.
 */
public class ResCategoryBean extends CategoryBean {



    private static final long serialVersionUID = 1L;

    public String resCateGoryTitle;

    public String color;

    public boolean isShow;

    public int type;

    @SerializedName("dataSourceSwitch")
    public int dataType;

    public String data;

    @SerializedName("subs")
    public List<PPSubCategoryBean> subCategorys;

    @Override
    public String toString() {
        // Prints only the sub category list, not the other fields.
        return "ResCategoryBean [subCategorys=" + subCategorys + "]";
    }
}
