package com.pp.assistant.stat;

import com.lib.statistics.bean.KvLog;

/**
 * Reports, from the main thread, that the watched start passed its time limit, with the top
 * frames of the watched thread's stack at that moment.
 */
final class StatTimeoutTask implements Runnable {

    static volatile StackTraceElement[] stack;

    @Override
    public void run() {
        StringBuilder frames = new StringBuilder();
        StackTraceElement[] elements = stack;
        if (elements != null) {
            for (int i = 0; i < elements.length && i < 5; i++) {
                if (i > 0) {
                    frames.append('|');
                }
                frames.append(elements[i].toString());
            }
        }
        KvLog.Builder builder = new KvLog.Builder(KvLog.LOG_TAPE_EVENT);
        builder.module = "performance";
        builder.action = "pa_timeout";
        builder.putParam("stack", frames.toString()).send();
    }
}
