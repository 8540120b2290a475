/*
 * Holds a game video result: title, url and orientation from JSON, plus a square pixel size for
 * its player. The orientation constants give the landscape, portrait and unspecified values, and
 * VIDEO_PLAY_URL points to a page bundled in the app's assets.
 */
package com.pp.assistant.bean.game;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.common.tool.DisplayUtil;
import com.lib.http.data.HttpResultData;

public class PPGameVideoData extends HttpResultData {

    public static final int VIDEO_PLAY_SIZE = 42;

    public static final String VIDEO_PLAY_URL = "file:///android_asset/videoplay.html";

    public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;

    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

    public static final int SCREEN_ORIENTATION_UNSPECIFIED = -1;


    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("orientation")
    public int orientation;

    /**
     * Converted from 42 dp to pixels when the object is built, the same figure as VIDEO_PLAY_SIZE.
     */
    public int width = DisplayUtil.dpToPx(42.0);

    /**
     * Copied from width, which is initialised first, so the player area is square.
     */
    public int height = width;

    public final boolean hasUrl() {
        // False for a null url as well as an empty one.
        return !TextUtils.isEmpty(url);
    }

    @Override
    public ByteStringPair getRandomUrl() {
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" VideoData title:").append(title).append(" url: + ").append(url)
                .append(" orientation:").append(orientation);
        return sb.toString();
    }



}
