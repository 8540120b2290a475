/*
 * Runnable that deletes the cached bean stored under the key notificaiton_showing; the key
 * spelling must match wherever it is written.
 */
package com.pp.assistant.activity.base;

import com.pp.assistant.config.BeanFileCache;

final class NotificationShowingTask implements Runnable {
    final PPBaseFragmentActivity activity;

    NotificationShowingTask(PPBaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BeanFileCache.deleteBean("notificaiton_showing");
    }
}
