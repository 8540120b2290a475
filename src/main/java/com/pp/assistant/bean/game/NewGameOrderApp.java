/*
 * Holds one game from a new-reservation list: ids, name, icon, open-test date, instruction text,
 * gift status, reservation count and order status. isElementViewLoged starts false and has no
 * @SerializedName.
 */
package com.pp.assistant.bean.game;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

public class NewGameOrderApp extends BaseBean {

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
    @SerializedName("orderStatus")
    public int orderStatus;

    @SerializedName("instruction")
    public String instruction;

    @SerializedName("giftStatus")
    public int giftStatus;

    @SerializedName("bookCount")
    public int bookCount;

    public boolean isElementViewLoged = false;

    public final boolean isOrdered() {
        // True only when orderStatus is 1; 0 or any other value reads as not reserved.
        return orderStatus == 1;
    }
}
