/*
 * Payload describing the device to the page: hardware, OS level, memory, network state, screen and
 * carrier, all gathered in the constructor from the application context.
 */
package com.pp.assistant.ajs.bean;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.NetworkUtil;
import com.pp.assistant.PPApplication;

/**
 *  Device相关参数信息
 */
public final class DeviceProfileBean extends AjsDefaultBean{
    @SerializedName("imei")
    public String imei;
    @SerializedName("cpu")
    public String cpu;
    @SerializedName("model")
    public String model;
    @SerializedName("rom")
    public int rom;
    @SerializedName("totalMem")
    public double totalMem;
    @SerializedName("identity")
    public String identity;
    @SerializedName("isNetworkConnected")
    public boolean networkConnected;
    @SerializedName("networkEnvironment")
    public String networkEnvironment;
    @SerializedName("networkType")
    public String networkType;
    @SerializedName("resolution")
    public String resolution;
    @SerializedName("operator")
    public int operator;

    public DeviceProfileBean() {
        Context context = PPApplication.getContext();
        // Prefixing an empty string turns a null from the helper into the text null rather than a
        // null field; model, networkEnvironment and networkType do the same.
        imei = "" + DeviceInfo.getImei(context);
        // Only the first, preferred ABI is reported; SUPPORTED_ABIS exists from API level 21.
        cpu = Build.SUPPORTED_ABIS[0];
        model = "" + DeviceInfo.getModel();
        rom = Build.VERSION.SDK_INT;
        identity = DeviceInfo.getDeviceKey(PPApplication.getContext());
        // 总内存，单位GB
        totalMem = DeviceInfo.getTotalMemory() / 1.0737418E09F;
        networkConnected = NetworkUtil.isConnected(PPApplication.getContext());
        networkEnvironment = "" + DeviceInfo.getNetworkClass(context);
        networkType = "" + DeviceInfo.getNetworkTypeName(context);
        resolution = DeviceInfo.getScreenResolution();
        // MCC and MNC are added as numbers, not joined as digits, so for example 460 and 1 give
        // 461.
        operator = DeviceInfo.parseMcc(context.getResources().getConfiguration())
                + DeviceInfo.parseMnc(context.getResources().getConfiguration());
    }
}
