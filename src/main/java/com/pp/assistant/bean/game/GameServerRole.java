/*
 * Groups a game server's id and name with the GameRole list read from roleList, so each server
 * carries the roles found on it.
 */
package com.pp.assistant.bean.game;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

import java.util.List;

public class GameServerRole extends BaseRemoteResBean {
    @SerializedName("serverId")
    public String serverId;
    @SerializedName("serverName")
    public String serverName;
    @SerializedName("roleList")
    public List<GameRole> roleList;


    public final CharSequence getDisplayName() {
        return null;
    }
}
