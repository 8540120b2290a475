package com.pp.assistant.bean.resource.app;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A recommend set with its apps in "content"; T is the type of each app's own exData.
 */
public class ExRecommendSetBean<T> extends BaseRecommendSetBean {
    private static final long serialVersionUID = -6424400209962883218L;

    @SerializedName("content")
    public List<ExRecommendSetAppBean<T>> content;
}
