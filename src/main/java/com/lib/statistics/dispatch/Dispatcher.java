/*
 * Declares the one step that hands a data source on for delivery.
 */
package com.lib.statistics.dispatch;

import com.lib.statistics.data.DataSource;

/**
 * 数据投递器
 */
public interface Dispatcher {
    void dispatch(DataSource<?> dataSource);
}
