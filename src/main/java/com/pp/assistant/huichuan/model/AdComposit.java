package com.pp.assistant.huichuan.model;

import com.pp.assistant.bean.resource.app.PPAppBean;

/**
 * One ad from the HuiChuan ad service: its image and the app it promotes. bindSlot records where
 * it was placed.
 */
public class AdComposit {
    public String img_1;
    public PPAppBean app;
    public String position;
    public String slotId;
    public String requestId;
    public boolean isRefresh;

    public void bindSlot(String position, String slotId, String requestId, boolean isRefresh) {
        this.position = position;
        this.slotId = slotId;
        this.requestId = requestId;
        this.isRefresh = isRefresh;
        if (app != null && app.huiCHuanPackage == null) {
            app.huiCHuanPackage = new HuiChuanPackageInfo();
            app.huiCHuanPackage.isAd = true;
        }
    }
}
