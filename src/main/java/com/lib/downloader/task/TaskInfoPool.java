/*
 * Pool of reusable Chunk objects for the writer thread, each created with the no-argument
 * constructor.
 */
package com.lib.downloader.task;

import com.lib.common.collect.ObjectPool;

final class TaskInfoPool extends ObjectPool<Chunk> {
    final FileWriterThread owner;

    TaskInfoPool(FileWriterThread thread) {
        super();
        owner = thread;
    }

    @Override
    public final Chunk create() {
        return new Chunk();
    }

}
