package com.lib.statistics.writer;

import com.lib.statistics.data.DataSource;

/**
 * 日志写入模块接口
 */
public interface LogSink {
    /**
     * 日志数据源写入本地日志
     *
     * @param entry 日志数据源
     */
    void write(DataSource<?> entry);
}
