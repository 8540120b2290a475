/*
 * Holds a user's reservation record for one game: when it was reserved, an interval value and the
 * game id, on top of the inherited header data.
 */
package com.pp.assistant.bean.game;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.data.HeaderData;

/**
 * 游戏预约相关
 */
public class UserGameOrderData extends HeaderData{

    /**
     * 预约的时间
     */
    @SerializedName("orderTime")
    public long orderTime;

    @SerializedName("interval")
    public long interval;

    @SerializedName("gameId")
    public int gameId;

}
