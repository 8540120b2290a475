/*
 * A statistics bean carrying a session id, read from JSON securityId, and its validity time, read
 * from time.
 */
package com.pp.assistant.bean.statistics;

import com.google.gson.annotations.SerializedName;

public class SessionBean extends BaseStaticsBean{

    @SerializedName("securityId")
    public long sessionId;

    /**
     * 会话id有效时间
     */
    @SerializedName("time")
    public int validateTime;
}
