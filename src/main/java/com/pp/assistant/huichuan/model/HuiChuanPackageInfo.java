package com.pp.assistant.huichuan.model;

import java.io.Serializable;

/**
 * The ad data that comes with an app placed by the HuiChuan ad service: whether it counts as an
 * ad, whether its slot is an ad slot, where download feedback goes and the tracking data sent
 * with its exposure events.
 */
public class HuiChuanPackageInfo implements Serializable {
    private static final long serialVersionUID = -1533874627153935012L;

    public boolean isAd;
    public boolean isAdPos;
    public String feedbackUrl;
    public String trackInfo;
}
