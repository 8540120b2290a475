/*
 * Mirrors the service binding into TaskStore's shared connected flag; on a disconnect it clears
 * the flag first, because RemoteDownloader.bindService only binds while that flag is false.
 */
package com.lib.downloader.callback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ConnectionCallback implements ServiceConnection {
    final RemoteDownloader owner;

    ConnectionCallback(RemoteDownloader owner) {
        this.owner = owner;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        TaskStore.getInstance().connected = true;
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        TaskStore.getInstance().connected = false;
        owner.bindService();
    }
}
