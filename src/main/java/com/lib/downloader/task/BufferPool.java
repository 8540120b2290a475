/*
 * Pool of reusable byte buffers for the writer thread; create makes each new buffer 65536 bytes
 * long.
 */
package com.lib.downloader.task;

import com.lib.common.collect.ObjectPool;

final class BufferPool extends ObjectPool<byte[]> {
    final FileWriterThread owner;

    BufferPool(FileWriterThread thread) {
        super();
        owner = thread;
    }

    @Override
    public final byte[] create() {
        return new byte[0x10000];
    }

}
