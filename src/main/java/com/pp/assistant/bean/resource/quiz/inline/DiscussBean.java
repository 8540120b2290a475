/*
 * Describes a discussion as a remote resource, with question and follower counts read from JSON;
 * when it is turned back into JSON through toJsonObject, only its id is sent.
 */
package com.pp.assistant.bean.resource.quiz.inline;

import com.google.gson.annotations.SerializedName;
import com.lib.http.request2.JsonProvider;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DiscussBean extends BaseRemoteResBean implements JsonProvider {
    private static final long serialVersionUID = -1231473828219949299L;
    public boolean isSelected;

    @SerializedName("questionCount")
    public int questionCount;

    @SerializedName("followerCount")
    public int attendCount;

    private int mIsAttend;

    @Override
    public final CharSequence getSummary() {
        return null;
    }

    @Override
    public final JSONObject toJsonObject() {
        // Only resId, which comes from the base bean, goes into the object; the counts, the
        // selection flag and the attend value are left out.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", resId);
        return new JSONObject(params);
    }

}
