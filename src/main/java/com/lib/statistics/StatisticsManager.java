/*
 * Second, self-contained statistics hub, built from a StatConfig and used by KvLog.Builder.send().
 * Submitted records are queued as StatisticsSubmitTask on its executor and start the scheduler,
 * which shares that executor; flush() stops the scheduler when the sender has nothing pending.
 * Batches from onBatch() and entries from dispatch() both go straight to the LogDispatcher.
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
import com.lib.statistics.dispatch.LogDispatcher;
import com.lib.statistics.listener.EventBatchListener;
import com.lib.statistics.listener.LogSender;
import com.lib.statistics.writer.LogFileWriter;
import com.lib.statistics.writer.LogSink;
import com.pp.assistant.stat.StatConfig;

import java.util.List;

/**
 * 日志统计管理模块
 */
public class StatisticsManager implements LogSink, EventBatchListener, Dispatcher, FlushListener {
    /**
     * 单例
     */
    protected static volatile StatisticsManager instance;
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
    private SerialExecutor executor;
    private LogScheduler scheduler;

    private StatisticsManager(LogConfig config) {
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
     * Lazily creates the single instance under the class lock; instance is volatile, so the
     * unlocked first check sees only a fully built manager.
     */
    private static final StatisticsManager getInstance() {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(new StatConfig());
                }
            }
        }
        return instance;
    }

    /**
     * 提交日志
     */
    public static void submit(LogSerializable record) {
        // Unlike AppStatisticsManager.submit, a null record is not filtered here; it reaches
        // StatisticsSubmitTask.
        StatisticsManager manager = getInstance();
        if (manager != null) {
            manager.executor.execute(new StatisticsSubmitTask(manager, record));
            manager.scheduler.start();
        }
    }

    @Override
    public final void flush() {
        // Stops the scheduler once the sender has no pending items; the next submit starts it
        // again.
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
        dispatcher.add(batch);
    }

    /**
     * Wraps raw bytes as one LogPayload and queues it on the sender.
     */
    final void submitBytes(byte[] bytes) {
        this.transport.add(new LogPayload(bytes));
    }

    @Override
    public final void dispatch(DataSource<?> entry) {
        dispatcher.add(entry);
    }
}
