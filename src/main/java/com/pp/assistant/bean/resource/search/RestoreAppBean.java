/*
 * An app bean from search results that also carries the JSON fileName value in its resouce field.
 */
package com.pp.assistant.bean.resource.search;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.app.PPAppBean;

public class RestoreAppBean extends PPAppBean {

    @SerializedName("fileName")
    public String resouce;
    private static final long serialVersionUID = 1L;

}
