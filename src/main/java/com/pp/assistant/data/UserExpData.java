/*
 * Header-based response whose "rspInfo" object is parsed into one user experience bean.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.login.UserExpBean;

public class UserExpData extends HeaderData {

    @SerializedName("rspInfo")
    public UserExpBean userExpBean;
}
