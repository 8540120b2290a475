/*
 * Holds one game-reservation list item as parsed from JSON: game and app ids, name, icon,
 * open-test date, latest event and package status, plus a nested app entry. isShowLog has no
 * @SerializedName, unlike the rest.
 */
package com.pp.assistant.bean.game;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.bean.resource.app.ListAppBean;

public class GameOrder extends BaseBean{

    @SerializedName("gameId")
    public int gameId;

    @SerializedName("gameName")
    public String gameName;

    @SerializedName("icon")
    public String icon;

    @SerializedName("openTestDate")
    public String openTestDate;

    @SerializedName("appId")
    public int appId;

    @SerializedName("latestEvent")
    public String latestEvent;

    @SerializedName("latestEventTypeId")
    public int latestEventTypeId;

    @SerializedName("pkgStatus")
    public int pkgStatus;

    /**
     * The JSON object under "app" is parsed as a full ListAppBean.
     */
    @SerializedName("app")
    public ListAppBean appBean;

    public boolean isShowLog;

}
