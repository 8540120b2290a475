/*
 * Answers the statistics SDK's requests for common parameter values, reading each one at the time
 * it is asked for. Product and channel come from the application, device and network values from
 * DeviceInfo, and "uuid" from the uploader passed in at construction.
 */
package com.lib.d.stat;

import android.content.Context;

import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.event.AppLaunchHelper;
import com.wa.base.wa.WaParamProvider;

/**
 * The values of the common parameters that WaStatUploader names for the statistics SDK: the
 * product, the device and the network at the time of asking.
 */
final class GiftRoleMapToken implements WaParamProvider {

    final WaStatUploader uploader;

    GiftRoleMapToken(WaStatUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public String getValue(String key) {
        Context context = PPApplication.getAppContext();
        // A switch on a String needs a non-null key.
        switch (key) {
            case "productid":
                return String.valueOf(AppLaunchHelper.getProductId());
            case "aid":
                return DeviceInfo.getAid();
            case "ver":
                return DeviceInfo.getVersionNameCached(context);
            case "rom":
                return DeviceInfo.getOsVersion();
            case "model":
                return DeviceInfo.getModel();
            case "sn":
                return DeviceInfo.getSerialNo();
            case "imei":
                return DeviceInfo.getImeiOrEmpty(context);
            case "imsi":
                return DeviceInfo.getImsi(context);
            case "uuid":
                // This value comes from the uploader that created this provider.
                return uploader.f();
            case "cc":
                return DeviceInfo.getMccString(context);
            case "isp":
                // The operator name is taken from the app's current resource configuration.
                return DeviceInfo.getOperatorName(context.getResources().getConfiguration());
            case "guid":
                return DeviceInfo.getLocalGuid();
            case "udid":
                return DeviceInfo.getLocalDeviceId(context);
            case "utdid":
                return DeviceInfo.getUtdid();
            case "tm":
                // This is the time of this call, not of the event being reported.
                return DeviceInfo.getCurrentTimeString();
            case "net":
                return DeviceInfo.getNetworkTypeName(context);
            case "ch":
                return PPApplication.getChannel();
            case "mac":
                return DeviceInfo.getMacAddress(context);
            // Any key not listed here gets an empty string, never null.
            default:
                // amap: no location is kept for the statistics
                return "";
        }
    }
}
