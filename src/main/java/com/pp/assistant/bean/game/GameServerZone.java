/*
 * Names one game server by its id and name, and builds a combined key from the two.
 */
package com.pp.assistant.bean.game;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.app.BaseRemoteAppBean;

public class GameServerZone extends BaseRemoteAppBean{
    @SerializedName("serverId")
    public String serverId;
    @SerializedName("serverName")
    public String serverName;

    public final CharSequence getServerName() {
        return serverName;
    }

    /**
     * Joins id and name with no separator, so id "12" and name "East" give "12East"; a null part
     * is written as "null".
     */
    public final String getServerKey() {
        return serverId + serverName;
    }
}
