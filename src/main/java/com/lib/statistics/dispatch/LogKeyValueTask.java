/*
 * Builds one line from the key and the value and passes its UTF-8 bytes to sendOrKeep.
 */
package com.lib.statistics.dispatch;

import java.nio.charset.Charset;

/**
 * Sends one key`value line straight away (AppStatisticsManager.logKeyValue).
 */
public final class LogKeyValueTask implements Runnable {

    private final LogDispatcher dispatcher;
    private final String key;
    private final String value;

    public LogKeyValueTask(LogDispatcher dispatcher, String key, String value) {
        this.dispatcher = dispatcher;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // A null value becomes empty: the key "a" with a null value gives a backtick after a, then
        // a newline.
        String line = key + "`" + (value == null ? "" : value) + "\n";
        dispatcher.sendOrKeep(line.getBytes(Charset.forName("UTF-8")));
    }
}
