package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON key is lowercase "gameid", while the field is gameId.
 */
public final class GameBean extends AjsDefaultBean {
    @SerializedName("gameid")
    public int gameId;
    @SerializedName("url")
    public String url;
    @SerializedName("order")
    public boolean order;
    @SerializedName("func")
    public String func;
    @SerializedName("status")
    public int status;
    public String gameName;
    /** Whether the user has already agreed to the game's login declaration. */
    public boolean declare;
}
