/*
 * Runs as a task with a LogFileWriter and one payload: it reads the bytes, lets the writer's store
 * see them, picks the first listed file that qualifies, and appends. Open, write and close errors
 * are swallowed, with no retry.
 */
package com.lib.statistics.writer;

import com.lib.statistics.data.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Appends one payload to the open log file of the writer's folder: a "<time>_0.log" file below
 * the size limit, else a new one.
 */
final class LogWriteTask implements Runnable {

    private final LogFileWriter writer;
    private final DataSource<?> payload;

    LogWriteTask(LogFileWriter writer, DataSource<?> payload) {
        this.writer = writer;
        this.payload = payload;
    }

    @Override
    public void run() {
        byte[] bytes = payload.getBytes();
        // Called right after getBytes and before any check, so it runs even when nothing ends up
        // written.
        payload.takeBytes();
        // An empty payload, or a folder the writer cannot provide, ends the task with nothing
        // written.
        if (bytes == null || bytes.length == 0 || !writer.ensureDirectory()) {
            return;
        }
        if (writer.store != null) {
            writer.store.beforeWrite(bytes);
        }
        File target = null;
        File[] files = writer.listLogFiles();
        if (files != null) {
            for (File file : files) {
                String path = file.getAbsolutePath();
                // Only a file whose parsed index is 0 and whose length is below maxFileBytes
                // qualifies. The size is checked before this write, so with a limit of 100 a
                // 99-byte file is chosen and can grow past 100.
                if (file.isFile() && path.endsWith(".log") && LogFileWriter.parseLogIndex(path) == 0
                        && file.length() < LogFileWriter.maxFileBytes) {
                    target = file;
                    break;
                }
            }
        }
        if (target == null) {
            // The name carries index 0, so the next run can pick this file until it reaches the
            // limit.
            target = new File(writer.dirPath, System.currentTimeMillis() + "_0.log");
        }
        FileOutputStream out = null;
        try {
            // true opens the file in append mode, so what earlier runs wrote is kept.
            out = new FileOutputStream(target, true);
            out.write(bytes);
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
