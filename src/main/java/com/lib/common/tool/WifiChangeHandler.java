/*
 * Reacts to a newly known MAC address by building a device id from the fingerprint and utdid
 * joined by |, adopting it in memory only when no uuid is set yet.
 */
package com.lib.common.tool;

import android.content.Context;
import android.text.TextUtils;

import com.lib.common.receiver.WifiStateReceiver;

/** 
 * Wifi改变后的操作处理类
 */
final class WifiChangeHandler implements WifiStateReceiver.WifiMacListener {
    /** 上下文对象 */
    final Context appContext;
    
    /** 
     * 构造函数
     * @param appContext 上下文对象
     */
    WifiChangeHandler(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public final void onMacAddressAvailable(String macAddress){
        final String tmpId  = DeviceInfo.buildDeviceFingerprint(appContext,macAddress)+"|"+DeviceInfo.getUtdid();
        
        if (TextUtils.isEmpty(DeviceInfo.uuid)) {
            DeviceInfo.uuid = tmpId;
        }
        // Saved even when an older uuid is kept in memory, so the stored and in-memory values can
        // differ.
        DeviceInfo.saveUuid(appContext,tmpId);
    }
}
