/*
 * Calls barrier on the writer thread's buffer pool, then on its chunk pool.
 */
package com.lib.downloader.task;

final class WriterReleaser implements Runnable {
    final FileWriterThread owner;

    WriterReleaser(FileWriterThread thread) {
        owner = thread;
    }

    @Override
    public final void run() {
        owner.bufferPool.barrier();
        owner.taskPool.barrier();
    }

}
