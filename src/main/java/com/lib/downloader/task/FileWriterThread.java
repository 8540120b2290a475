/*
 * A single writer thread drains a queue of Chunk objects and hands each to its callback. It then
 * returns the chunk's byte buffer and the chunk itself to their pools for reuse. startWriter must
 * run before getInstance returns a thread, and each call replaces the instance with a new running
 * thread. Chunks come from taskPool, as DownloadTask.finish shows, and buffers from obtainBuffer.
 */
package com.lib.downloader.task;

import com.lib.common.collect.ObjectPool;

import java.util.LinkedList;

public final class FileWriterThread extends Thread {
    private static FileWriterThread instance;

    final ObjectPool<Chunk> taskPool;
    BoundedQueue<Chunk> pendingQueue;
    private boolean running = true;

    final ObjectPool<byte[]> bufferPool;

    private FileWriterThread() {
        super();

        pendingQueue = new BoundedQueue<Chunk>();
        bufferPool = new BufferPool(this);
        taskPool = new TaskInfoPool(this);
    }

    public static void startWriter() {
        instance = new FileWriterThread();
        instance.start();
    }

    public static FileWriterThread getInstance() {
        return instance;
    }

    public byte[] obtainBuffer() {
        return bufferPool.acquire();
    }

    /**
     * FIFO where put blocks while 100 or more items are held and push never blocks. notifyAll
     * fires only when take removes from a queue holding exactly 100 items or when an add fills an
     * empty queue.
     */
    static final class BoundedQueue<T> {
        private final LinkedList<T> items = new LinkedList<T>();
        private final int capacity;

        public BoundedQueue() {
            capacity = 100;
        }

        public final T take() throws InterruptedException {
            T first;
            synchronized (this) {
                while (items.isEmpty()) {
                    wait();
                }

                int count = items.size();
                first = items.remove();
                if (count == capacity) {
                    notifyAll();
                }
            }
            return first;
        }

        public final void put(T t) throws InterruptedException {
            synchronized (this) {
                while (items.size() >= capacity) {
                    wait();
                }

                int count = items.size();
                items.add(t);
                if (count == 0) {
                    notifyAll();
                }
            }
        }

        // Adds without waiting for free capacity
        public final void push(T first) {
            synchronized (this) {
                int count = items.size();
                items.add(first);
                if (count == 0) {
                    notifyAll();
                }
            }
        }
    }

    @Override
    public final void run() {
        while (running) {
            // An interrupt is swallowed and the loop goes back to waiting.
            try {
                Chunk e = pendingQueue.take();
                // accept runs before the buffer is released, since the write reads chunk.data;
                // releasing it earlier would let another chunk reuse the buffer mid-write.
                e.callback.accept(e);
                if (e.data != null) {
                    bufferPool.release(e.data);
                }
                taskPool.release(e);
            } catch (InterruptedException e) {
                // Ignored
            }
        }
    }

}
