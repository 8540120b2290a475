/*
 * Ad bean for a search hot word, adding a highlight value read from JSON.
 */
package com.pp.assistant.bean.resource.ad;

import com.google.gson.annotations.SerializedName;

public class SearchHotwordAdBean extends PPAdBean {
    private static final long serialVersionUID = -666985629529241038L;
    @SerializedName("highlight")
    public int highlight;
}
