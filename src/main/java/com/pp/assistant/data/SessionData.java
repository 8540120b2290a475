/*
 * Header-based response with an int read from "time" and a long read from "securityId".
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;

public class SessionData extends HeaderData{
	
    @SerializedName("time")
	public int validateTime;

    @SerializedName("securityId")
    public long sessionId;
	
}
