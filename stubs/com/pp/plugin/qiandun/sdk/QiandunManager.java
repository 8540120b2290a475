package com.pp.plugin.qiandun.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Stand-in for the cleaner plug-in's entry point (no registry serves the plug-in): init keeps the
 * app context and listens for the system's low-storage broadcasts, which mark that a clean-up is
 * due. The scan and the clean-up are JunkScanner's, the screen BaseClearActivity's.
 */
public final class QiandunManager {

    private static QiandunManager instance;

    public Context context;

    public BroadcastReceiver receiver;

    /** Set while the device reports low storage. */
    public volatile boolean storageLow;

    public static synchronized QiandunManager getInstance() {
        if (instance == null) {
            instance = new QiandunManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                storageLow = Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
    }
}
