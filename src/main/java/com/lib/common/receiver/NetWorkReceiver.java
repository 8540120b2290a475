/*
 * Reports connectivity changes to listeners by tracking the active network type, where -1 means no
 * active network. One receiver instance is registered on the first add and unregistered when the
 * list empties. Its networkType starts from the network active at construction and is updated on
 * each connectivity broadcast. Each change first calls onNetWorkStateChange with the old and new
 * types, then updates networkType, then calls the connected or disconnected callback for the new
 * state.
 */
package com.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import com.lib.common.tool.NetworkUtil;

import java.util.Vector;

public class NetWorkReceiver extends BroadcastReceiver {

    private static NetWorkReceiver instance;

    /**
     * A Vector, whose methods are synchronized.
     */
    private static Vector<NetWorkListener> listeners;
    protected int networkType;

    static {
        listeners = new Vector<NetWorkListener>();
    }

    private NetWorkReceiver(final Context context) {
        final NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(context);
        this.networkType = ((networkInfo == null) ? -1 : networkInfo.getType());
    }

    /**
     * Relies on addListener having set instance, then sends the current state to this listener
     * alone, so it does not have to wait for a broadcast.
     */
    public static void register(final Context context, final NetWorkListener listener) {
        addListener(context, listener);
        NetWorkReceiver receiver = NetWorkReceiver.instance;
        if (receiver.networkType != -1) {
            listener.onNetWorkStateConnected(receiver.networkType);
        } else {
            listener.onNetWorkStateDisConnected();
        }
    }

    public static boolean isConnected() {
        // With no receiver registered the state is unknown, and the method reports connected.
        return instance == null || instance.networkType != -1;
    }

    public static void addListener(final Context context, final NetWorkListener listener) {
        if (instance == null) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            NetWorkReceiver.instance = new NetWorkReceiver(context);
            context.registerReceiver(instance, intentFilter);
        }
        NetWorkReceiver.listeners.add(listener);
    }

    public static void removeListener(final Context context, final NetWorkListener listener) {
        NetWorkReceiver.listeners.remove(listener);
        if (NetWorkReceiver.listeners.isEmpty() && instance != null) {
            context.unregisterReceiver(instance);
            NetWorkReceiver.instance = null;
        }
    }

    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction() != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            final NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(context);
            if (networkInfo == null) {
                // A repeated disconnect broadcast fires nothing, since networkType is already -1.
                if (this.networkType != -1) {
                    // Listeners run from the last added to the first, so one can remove itself
                    // during its callback.
                    for (int i = -1 + NetWorkReceiver.listeners.size(); i >= 0; --i) {
                        NetWorkReceiver.listeners.get(i).onNetWorkStateChange(this.networkType, -1);
                    }
                    this.networkType = -1;
                    for (int j = -1 + NetWorkReceiver.listeners.size(); j >= 0; --j) {
                        NetWorkReceiver.listeners.get(j).onNetWorkStateDisConnected();
                    }
                }
            } else if (this.networkType != networkInfo.getType()) {
                for (int k = -1 + NetWorkReceiver.listeners.size(); k >= 0; --k) {
                    NetWorkReceiver.listeners.get(k).onNetWorkStateChange(this.networkType, networkInfo.getType());
                }
                this.networkType = networkInfo.getType();
                for (int l = -1 + NetWorkReceiver.listeners.size(); l >= 0; --l) {
                    NetWorkReceiver.listeners.get(l).onNetWorkStateConnected(this.networkType);
                }
            }
        }
    }

    public interface NetWorkListener {
        void onNetWorkStateChange(final int oldType, final int newType);

        void onNetWorkStateConnected(final int type);

        void onNetWorkStateDisConnected();
    }
}
