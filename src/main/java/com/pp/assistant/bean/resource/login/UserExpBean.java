/*
 * Result of a completed task as mapped by Gson: a result code, the experience gained ("addPoints")
 * and the new total ("points"); it has no summary text.
 */
package com.pp.assistant.bean.resource.login;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

public class UserExpBean extends BaseRemoteResBean{
    /**
     * Fixed so that previously serialized instances stay compatible.
     */
    private static final long serialVersionUID = 5596071016634424599L;

    /**
     * 任务完成的结果.
     */
    public int result;

    /**
     * 任务完成后获得的经验.
     */
    @SerializedName("addPoints")
    public int rewardExp;

    /**
     * 完成任务后的总经验.
     */
    @SerializedName("points")
    public int totalExp;

    /**
     * Returns null, so this resource has no summary text to show.
     */
    @Override
    public final CharSequence getSummary() {
        return null;
    }
}
