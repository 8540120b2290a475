/*
 * Holds the result of a game-reservation detail request: ids, description, screenshots, an
 * optional video, reservation count and state, and welfare info, each read from its JSON key. Two
 * nested classes mirror the video and welfares objects. mThumbnails and mApp carry no
 * @SerializedName and sit beside the parsed data.
 */
package com.pp.assistant.bean.game;

import com.google.gson.annotations.SerializedName;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;

import java.util.ArrayList;

public class GameOrderDetail extends HttpResultData {

    @SerializedName("gameId")
    public int gameId;

    @SerializedName("appId")
    public int appId;

    @SerializedName("name")
    public String name;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("gameDesc")
    public String gameDesc;

    @SerializedName("screenshotsUrl")
    public String screenshotsUrl;

    @SerializedName("video")
    public Video video;

    @SerializedName("openTestDate")
    public String openTestDate;

    @SerializedName("bookCount")
    public int bookCount;

    @SerializedName("isOrder")
    public int isOrder;

    @SerializedName("welfares")
    public Welfare welfares;

    /**
     * Starts as an empty list, so callers can add to it or iterate over it without a null check.
     */
    public ArrayList<String> mThumbnails = new ArrayList<>();

    public PPAppDetailBean mApp;

    /**
     * 是否预约
     */
    public final boolean isOrdered() {
        // Only 1 counts as reserved; 0 or any other value gives false.
        return this.isOrder == 1;
    }

    public final boolean isGiftReceived() {
        // With no welfares object the answer is false; a hasRecord of 1 or 2 gives true, and 0
        // gives false.
        return welfares != null && welfares.hasRecord > 0;
    }


    public static class Video {
        @SerializedName("url")
        public String url;
        @SerializedName("orientation")
        public int orientation;
    }

    public static class Welfare {
        @SerializedName("hasRecord")
        public int hasRecord;
        @SerializedName("title")
        public String title;
    }


}
