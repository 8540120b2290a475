package com.pp.assistant.home.evaluation.bean;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.app.PPAppBean;

/**
 * An editor's review of an app (command 295, the "review" frames of the home pages): a card with
 * a cover, a title and a summary that opens the review's page.
 */
public class EvaluationBean extends BaseRemoteResBean {

    private static final long serialVersionUID = 1L;

    public String title;

    @SerializedName("desc")
    public String summary;

    @SerializedName("coverImage")
    public String coverUrl;

    /** The review's page. */
    public String url;

    /** The reviewed app. */
    public PPAppBean app;
}
