/*
 * Keeps a static list of observers and passes each change in TaskStore's batch count on to all of
 * them. addObserver drops null and duplicate observers and, on its first accepted call, registers
 * one shared listener with TaskStore. notifyChanged can also be called directly to wake the
 * observers without a store event.
 */
package com.pp.assistant.config;

import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.listener.BatchListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its observers when the number of unfinished downloads changes; it listens to TaskStore
 * from the first observer on.
 */
public final class DownloadObserverHub {

    /**
     * Told that the downloads changed.
     */
    public interface DownloadObserver {
        void onDownloadChanged();
    }

    /**
     * A copy-on-write list, so notifyChanged walks a snapshot: an observer may add or remove
     * itself while it is being told, with no ConcurrentModificationException.
     */
    private static final List<DownloadObserver> observers = new CopyOnWriteArrayList<DownloadObserver>();

    private static BatchListener storeListener;

    public static synchronized void addObserver(DownloadObserver observer) {
        if (observer == null || observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        // This check runs under the class lock, so the store listener is created and registered at
        // most once. removeObserver never clears it, so it stays registered after the last
        // observer leaves.
        if (storeListener == null) {
            storeListener = new BatchListener() {
                @Override
                public boolean onCountChanged(int count, int reason) {
                    notifyChanged();
                    return false;
                }
            };
            TaskStore.getInstance().addBatchListener(storeListener);
        }
    }

    public static void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public static void notifyChanged() {
        for (DownloadObserver observer : observers) {
            observer.onDownloadChanged();
        }
    }
}
