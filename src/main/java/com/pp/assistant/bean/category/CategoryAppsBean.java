package com.pp.assistant.bean.category;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.app.ListAppBean;

import java.util.List;

public class CategoryAppsBean extends BaseCategoryBean {

    private static final long serialVersionUID = 8606111465067405745L;

    @SerializedName("apps")
    public List<ListAppBean> apps;
    /**
     * These fields have no SerializedName, so Gson maps them by field name.
     */
    public int listOrder;
    public byte resType;
    /** The category a sub category belongs to. */
    public int parentCategoryId;
}
