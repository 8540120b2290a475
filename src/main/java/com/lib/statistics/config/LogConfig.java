/*
 * Gives a statistics manager its store, dispatcher cache settings and log directory.
 */
package com.lib.statistics.config;

import com.lib.statistics.dispatch.SendCallback;

public interface LogConfig {
    public ByteCallback getStore();

    public SendCallback getCacheConfig();

    public String getLogDir();
}
