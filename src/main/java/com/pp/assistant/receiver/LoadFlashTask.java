/*
 * Reads the cached "flashList" beans on whatever executor runs it, then posts a ShowFlashTask
 * carrying that list so the image preloading starts through PPApplication.post.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.PPApplication;
import com.pp.assistant.config.BeanFileCache;

final class LoadFlashTask implements Runnable {
    final UpdateNetworkReceiver receiver;

    LoadFlashTask(UpdateNetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // 在后台读取闪屏缓存，再回到主线程处理
        PPApplication.post(new ShowFlashTask(this, BeanFileCache.readList("flashList")));
    }
}
