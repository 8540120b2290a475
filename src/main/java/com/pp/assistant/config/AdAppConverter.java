package com.pp.assistant.config;

import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.AdAppBean;

/**
 * Turns an app item that stands for an ad (resType 13) into the ad, so it opens as ads do.
 */
public final class AdAppConverter {

    public static PPAdBean toAdBean(AdAppBean app) {
        PPAdBean ad = new PPAdBean();
        ad.type = app.type;
        ad.data = app.data;
        ad.imgUrl = app.imgUrl;
        ad.isAutoDownload = app.isAutoDownload;
        ad.resId = app.resId;
        ad.resName = app.resName;
        ad.resType = app.resType;
        ad.listItemPostion = app.listItemPostion;
        return ad;
    }
}
