/*
 * Base receiver for connectivity broadcasts: it pushes each observed network type to NetworkUtil
 * and calls a subclass hook when the state changes. The last type is a static shared by every
 * instance and subclass, with -1 meaning no network.
 */
package com.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.lib.common.tool.NetworkUtil;
import com.pp.assistant.stat.report.NetworkStat;

public abstract class StaticNetWorkReceiver extends BroadcastReceiver {

    protected static int networkType;

    static {
        // -100 matches neither -1 nor a real type, so the first broadcast always triggers one of
        // the two hooks.
        StaticNetWorkReceiver.networkType = -100;
    }

    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction() != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            final NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(context);
            if (networkInfo == null) {
                if (StaticNetWorkReceiver.networkType == -1) {
                    NetworkUtil.setNetworkType(StaticNetWorkReceiver.networkType);
                } else {
                    NetworkUtil.setNetworkType(networkType = -1);
                    this.onNetworkDisconnected();
                }
            } else {
                if (StaticNetWorkReceiver.networkType != networkInfo.getType()) {
                    this.onNetworkTypeChanged(networkType = networkInfo.getType());
                }
                NetworkUtil.setNetworkType(StaticNetWorkReceiver.networkType);
                // Runs on every broadcast with an active network, even when the type has not
                // changed.
                NetworkStat.onNetworkConnected();
            }
        }
    }

    public abstract void onNetworkDisconnected();

    public abstract void onNetworkTypeChanged(final int networkType);
}
