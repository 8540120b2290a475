/*
 * An extra search result entry holding a type code, a payload of generic type T and a position,
 * all from JSON; TYPE_GOLDEN_CARD and TYPE_AD_APPS name the known type codes.
 */
package com.pp.assistant.bean.search;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

public class SearchExtData<T> extends BaseRemoteResBean {

    public static final int TYPE_GOLDEN_CARD = 1;  // 金卡

    public static final int TYPE_AD_APPS = 2;      // 广告应用列表

    @SerializedName("type")
    public int mType;

    @SerializedName("data")
    public T mData;

    @SerializedName("position")
    public int mPosition;

    @Override
    public final CharSequence getSummary() {
        return null;
    }
}
