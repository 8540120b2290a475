/*
 * Entry point for recording statistics: static methods lazily build one shared manager and queue
 * work on its executor. A submitted record runs as AppSubmitTask on that executor, and each submit
 * also starts the LogScheduler, which holds this manager as listener and uses the same executor.
 * The manager is the callback target for its parts: the file writer dispatches loaders back
 * through dispatch(), and batches from onBatch() are wrapped and handed to the LogDispatcher.
 * flush() either drains the LogSender or stops the scheduler when nothing is pending.
 */
package com.lib.statistics;

import com.lib.common.async.SerialExecutor;
import com.lib.statistics.config.ByteCallback;
import com.lib.statistics.config.LogConfig;
import com.lib.statistics.config.LogSerializable;
import com.lib.statistics.data.DataSource;
import com.lib.statistics.data.LogBatch;
import com.lib.statistics.data.LogPayload;
import com.lib.statistics.dispatch.Dispatcher;
import com.lib.statistics.dispatch.LogCallback;
import com.lib.statistics.dispatch.LogDispatcher;
import com.lib.statistics.dispatch.LogKeyValueTask;
import com.lib.statistics.listener.EventBatchListener;
import com.lib.statistics.listener.LogSender;
import com.lib.statistics.writer.LogFileWriter;
import com.lib.statistics.writer.LogSink;
import com.pp.assistant.PPApplication;

import java.util.List;

/**
 * 日志统计管理模块
 */
public class AppStatisticsManager implements LogSink, EventBatchListener, Dispatcher, FlushListener {
    /**
     * 单例
     */
    protected static volatile AppStatisticsManager instance;
    /**
     * Storage callback taken from the config and passed to the file writer, which gives it to each
     * FileDataLoader it creates.
     */
    protected ByteCallback store;
    /**
     * 分发器
     */
    protected LogDispatcher dispatcher;
    /**
     * 传输器
     */
    protected LogSender transport;
    /**
     * 日志文件写入器
     */
    protected LogFileWriter logWriter;
    /**
     * The scheduler gets this same executor instance, so scheduled work and posted tasks go to one
     * executor.
     */
    private SerialExecutor executor;
    private LogScheduler scheduler;

    /**
     * Passes this object as the dispatcher's, the sender's and the writer's callback target, and
     * gives the scheduler both this listener and the executor that post() uses.
     */
    private AppStatisticsManager(LogConfig config) {
        store = config.getStore();
        dispatcher = new LogDispatcher(config.getCacheConfig(), this);
        transport = new LogSender(this, this);
        logWriter = new LogFileWriter(config.getLogDir(), this, store);
        scheduler = new LogScheduler();
        scheduler.listener = this;
        executor = new SerialExecutor();
        scheduler.executor = executor;
    }

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null outside the
     * lock sees a fully built manager.
     */
    private static AppStatisticsManager getInstance() {
        if (instance == null) {
            synchronized (AppStatisticsManager.class) {
                if (instance == null) {
                    PPApplication.getInstance();
                    instance = new AppStatisticsManager(PPApplication.createStatistics());
                }
            }
        }
        return instance;
    }

    /**
     * 提交日志
     */
    public static void submit(LogSerializable record) {
        // A null record is dropped; otherwise it is queued and the scheduler started, so a
        // scheduler stopped by flush() resumes on the next record.
        AppStatisticsManager manager = getInstance();
        if (record != null && manager != null) {
            manager.post(new AppSubmitTask(manager, record));
            manager.scheduler.start();
        }
    }

    /**
     * The name the app's callers use for submit().
     */
    public static void write(LogSerializable record) {
        submit(record);
    }

    public static void execute(Runnable runnable) {
        AppStatisticsManager manager = getInstance();
        if (manager != null) {
            manager.post(runnable);
        }
    }

    /**
     * 直接kv上报
     */
    public static void logKeyValue(String keyStr, String valueStr) {
        // A null key is ignored while a null value is passed on; the task runs on the dispatcher's
        // executor, not the manager's.
        AppStatisticsManager manager = getInstance();
        if (keyStr != null && manager != null) {
            LogDispatcher dispatcher = manager.dispatcher;
            dispatcher.executor.execute(new LogKeyValueTask(dispatcher, keyStr, valueStr));
        }
    }

    public static void upload(List<LogSerializable> files, LogCallback callback) {
        AppStatisticsManager manager = getInstance();
        // Without a manager the callback is told success with code 0 at once, and nothing is
        // uploaded.
        if (manager == null) {
            callback.onResult(true, 0);
        }else {
            manager.executor.execute(new AppUploadTask(manager, files, callback));
        }
    }

    public static void flushAll() {
        AppStatisticsManager manager = getInstance();
        if (manager != null) {
            manager.executor.execute(new AppFlushAllTask(manager));
        }
    }

    public static void sendRecord(LogSerializable manager) {
        AppStatisticsManager manager2 = getInstance();
        if (manager2 != null) {
            manager2.executor.execute(new AppSendRecordTask(manager2, manager));
        }
    }

    private void post(Runnable task) {
        executor.execute(task);
    }

    public static void sendPending() {
        AppStatisticsManager manager = getInstance();
        if (manager != null) {
            manager.executor.execute(new AppSendPendingTask(manager));
        }
    }

    @Override
    public final void flush() {
        // With nothing pending in the sender the scheduler is stopped; otherwise the sender is
        // asked to flush.
        if (transport.pendingCount == 0){
            scheduler.stop();
        }else {
            transport.flush();
        }
    }

    @Override
    public final void write(DataSource<?> payload) {
        logWriter.write(payload);
    }

    @Override
    public final void onBatch(List<LogPayload> payloads) {
        LogBatch batch = new LogBatch();
        batch.addAll(payloads);
        sendToTransport(batch);
    }

    final void submitBytes(byte[] bytes) {
        this.transport.add(new LogPayload(bytes));
    }

    final void sendToTransport(DataSource<?> entry) {
        dispatcher.add(entry);
    }

    @Override
    public final void dispatch(DataSource<?> entry) {
        dispatcher.add(entry);
    }
}
