/*
 * Reusable holder for one piece of download data: the owning worker, a callback, a byte buffer
 * with its count, a position and a finished flag. init sets every field in one call, so an
 * instance can be refilled.
 */
package com.lib.downloader.task;

public final class Chunk {
    public Callback callback;
    public int count;
    public byte[] data;
    public boolean finished;
    public DownloadWorker owner;
    public long position;

    Chunk() {
    }

    final void init(DownloadWorker worker, Callback callback, byte[] data, int count, long position, boolean finished) {
        this.owner = worker;
        this.callback = callback;
        this.data = data;
        this.count = count;
        this.position = position;
        this.finished = finished;
    }

    public interface Callback {
        boolean accept(Chunk chunk);
    }
}
