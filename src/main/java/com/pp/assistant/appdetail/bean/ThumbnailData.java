package com.pp.assistant.appdetail.bean;

import com.pp.assistant.bean.game.PPGameVideoData;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screenshot gallery shows: the screenshots (small and full-size addresses, by index), a
 * video before them when there is one, and the app they belong to.
 */
public class ThumbnailData {
    public final List<String> thumbnailList = new ArrayList<String>();
    public final List<String> sourceUrlList = new ArrayList<String>();
    public PPGameVideoData video;
    public PPAppDetailBean app;
    public int appId;
}
