package com.lib.statistics.listener;

import com.lib.statistics.FlushListener;
import com.lib.statistics.data.LogPayload;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects log lines in memory; flush() hands them to the batch listener as one list. Once
 * MAX_PENDING lines wait, the flush listener is asked to flush.
 */
public final class LogSender {

    static final int MAX_PENDING = 20;

    public int pendingCount;

    private List<LogPayload> pending = new ArrayList<LogPayload>();

    private final EventBatchListener batchListener;

    private final FlushListener flushListener;

    public LogSender(EventBatchListener batchListener, FlushListener flushListener) {
        this.batchListener = batchListener;
        this.flushListener = flushListener;
    }

    public final void add(LogPayload payload) {
        boolean full;
        synchronized (this) {
            pending.add(payload);
            pendingCount = pending.size();
            full = pendingCount >= MAX_PENDING;
        }
        if (full) {
            flushListener.flush();
        }
    }

    public final void flush() {
        List<LogPayload> batch;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            batch = pending;
            pending = new ArrayList<LogPayload>();
            pendingCount = 0;
        }
        batchListener.onBatch(batch);
    }
}
