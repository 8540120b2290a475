/*
 * Adapts the UMID init callback to an IInitResultListener by forwarding each result string and
 * code unchanged to the listener given at construction.
 */
package com.taobao.devicesecurity;

import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;
import com.taobao.dp.client.IInitResultListener;

class UmidInitAdapter implements IUMIDInitListenerEx {
    final DeviceSecuritySDK sdk;
    final IInitResultListener listener;

    UmidInitAdapter(DeviceSecuritySDK sdk, IInitResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public void onUMIDInitFinishedEx(String result, int code) {
        this.listener.onInitFinished(result, code);
    }
}
