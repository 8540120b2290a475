/*
 * One-shot receiver that waits for Wi-Fi to become enabled, reads the device's MAC address from
 * the given WifiManager and hands it to the listener.
 */
package com.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class WifiStateReceiver extends BroadcastReceiver {

    public WifiMacListener listener;
    private WifiManager wifiManager;

    public WifiStateReceiver(final WifiManager mWifiManager, final WifiMacListener listener) {
        super();
        wifiManager = mWifiManager;
        this.listener = listener;
    }

    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Wi-Fi state 3 means enabled
        if (!TextUtils.isEmpty(action) && "android.net.wifi.WIFI_STATE_CHANGED".equals(action) && intent.getIntExtra("wifi_state", 0) == 3) {
            String mac = wifiManager.getConnectionInfo().getMacAddress();
            if (mac != null) {
                listener.onMacAddressAvailable(mac);
            }
            // Unregisters after the first enabled broadcast even if no address was returned; other
            // Wi-Fi states leave it registered.
            context.unregisterReceiver(this);
        }
    }

    public interface WifiMacListener {

        void onMacAddressAvailable(final String macAddress);

    }
}
