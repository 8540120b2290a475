/*
 * Payload reporting app and device identity to the page. Every field is filled in the constructor
 * from the device, package, location and launch helpers, so creating an instance is enough to
 * collect them.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.LocationHelper;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.event.AppLaunchHelper;

/**
 *  手机的主要信息
 */
public final class DeviceInfoBean extends AjsDefaultBean {

    @SerializedName("uuid")
    public String uuid;
    @SerializedName("versionCode")
    public int versionCode;
    @SerializedName("versionName")
    public String versionName;
    @SerializedName("aid")
    public String aid;
    @SerializedName("puid")
    public String puid;
    @SerializedName("cityCode")
    public String cityCode;
    @SerializedName("utdid")
    public String utdid;
    @SerializedName("productId")
    public int productId;

    /**
     * 初始化基本信息
     */
    public DeviceInfoBean() {
        // Each lookup uses the application context, so the bean can be built without an activity,
        // and every construction queries the helpers again rather than reusing earlier values.
        uuid = DeviceInfo.getUuid(PPApplication.getContext());
        versionCode = PackageUtils.getVersionCode(PPApplication.getContext());
        versionName = PackageUtils.getVersionName(PPApplication.getContext());
        aid = DeviceInfo.getAid();
        puid = DeviceInfo.getChannel();
        cityCode = LocationHelper.getCityCode();
        utdid = DeviceInfo.getUtdid();
        // The product id comes from the launch helper, not from the package info used for the
        // version fields.
        productId = AppLaunchHelper.getProductId();
    }

}
