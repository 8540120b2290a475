/*
 * Writes log data into files under one directory and sends those files on, each write and each
 * send pass running on the writer's own executor. A file's name carries its try count after the
 * last underscore. Before each try, the file is renamed with the count raised by one. Files
 * counted 0 to 2 are kept for retry, and other regular files met during a pass are deleted.
 * Results from the dispatcher come back on the same executor, where they delete sent files and
 * clear the in-progress flag.
 */
package com.lib.statistics.writer;

import com.lib.common.async.SerialExecutor;
import com.lib.common.tool.FileUtils2;
import com.lib.statistics.config.ByteCallback;
import com.lib.statistics.data.DataSource;
import com.lib.statistics.data.FileDataLoader;
import com.lib.statistics.dispatch.Dispatcher;
import com.lib.statistics.dispatch.LogCallback;

import java.io.File;

/**
 * 日志文件写入器
 */
public final class LogFileWriter {
    /**单个文件最大多少字节*/
    static long maxFileBytes;
    /**
     * 上传器
     */
    Dispatcher uploader;
    /**
     * 日志文件根目录
     */
    String dirPath;
    /**
     * True while dispatched files await their result; sendFiles skips its whole pass meanwhile.
     */
    boolean sending;
    /**
     * Count of files dispatched and not yet answered; sending turns false when it reaches 0.
     */
    int pendingSends;

    public SerialExecutor executor;
    ByteCallback store;

    /**
     * 日志文件系统写入器
     *
     * @param path     根目录
     */
    public LogFileWriter(String path, Dispatcher uploader, ByteCallback store) {
        // The field is static, so this 1024 * 1024 = 1,048,576-byte limit is reset by every new
        // writer and shared by all.
        maxFileBytes = 1024 * 1024;
        this.uploader = uploader;
        dirPath = path;
        executor = new SerialExecutor();
        this.store = store;
    }

    /**
     * 日志文件重命名
     *
     * @param filePath
     */
    static String renameWithIndex(String filePath, int index) {
        String result = null;
        StringBuilder newNameBuilder = null;
        String newName = null;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                newNameBuilder = new StringBuilder(filePath);
                // Cuts from the last underscore to the end and appends the new index: "/d/a_0.log"
                // with index 1 becomes "/d/a_1.log". A path without an underscore makes delete
                // throw, which the catch turns into a null result.
                newNameBuilder.delete(newNameBuilder.lastIndexOf("_"), newNameBuilder.length());
                newNameBuilder.append("_").append(index).append(".log");
                newName = newNameBuilder.toString();
                if (file.renameTo(new File(newName))) {
                    result = newName;
                }
            } catch (Exception e) {
                new StringBuilder("rename log send time fail!").append(e.getMessage());
            }
        }
        return result;
    }

    static boolean deleteIfStale(File file) {
        boolean result = false;
        String filePath = file.getAbsolutePath();
        // 仍可重试的日志保留，其余删除
        if (!isRetryableLog(filePath)) {
            result = FileUtils2.deleteFileOrDirectory(filePath);
        }
        return result;
    }

    static boolean isRetryableLog(String logName) {
        // Only .log files with index 0, 1 or 2 count as retryable: "a_2.log" is kept, "a_3.log" is
        // not.
        if (logName != null && logName.endsWith(".log")) {
            int index = parseLogIndex(logName);
            if (index >= 0 && index < 3) {
                return true;
            }
        }
        return false;
    }

    static int parseLogIndex(String logName) {
        int result = -1;
        try {
            int start = logName.lastIndexOf("_");
            // Reads the text between the last underscore and the last dot; a missing mark or
            // non-numeric text gives -1.
            int end = logName.lastIndexOf(".");
            if (start >= 0 && end >= 0) {
                result = Integer.parseInt(logName.substring(start + 1, end));
            }
        } catch (Exception e) {
        }
        return result;
    }

    public final void write(DataSource<?> payload) {
        // A null payload, or a directory that cannot be created, drops the write without notice.
        if (payload != null && ensureDirectory()) {
            executor.execute(new LogWriteTask(this, payload));
        }
    }

    /**
     * Hands each log file that may still be sent to the uploader, its index (the number of tries)
     * raised by one first; a sent file is deleted, a file tried three times is deleted at the next
     * call. Does nothing while an earlier send is under way.
     */
    public final void sendFiles() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // listFiles gives null when the directory cannot be read, which also ends the
                // pass.
                File[] files = sending ? null : listLogFiles();
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    String path = file.getAbsolutePath();
                    // Skips directories, files just deleted as stale, and stale files that could
                    // not be deleted.
                    if (!file.isFile() || deleteIfStale(file) || !isRetryableLog(path)) {
                        continue;
                    }
                    final String renamed = renameWithIndex(path, parseLogIndex(path) + 1);
                    if (renamed == null) {
                        continue;
                    }
                    sending = true;
                    pendingSends++;
                    FileDataLoader loader = new FileDataLoader(store);
                    loader.filePath = renamed;
                    loader.callback = new LogCallback() {
                        @Override
                        public void onResult(final boolean success, int code) {
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        FileUtils2.deleteFileOrDirectory(renamed);
                                    }
                                    // Runs on the writer's executor, where the pass also
                                    // increments the counter. With two files in flight, the first
                                    // result leaves 1 and sending true, and the second leaves 0
                                    // and sending false. A failed send keeps the renamed file for
                                    // the next pass.
                                    sending = --pendingSends > 0;
                                }
                            });
                        }
                    };
                    uploader.dispatch(loader);
                }
            }
        });
    }

    public final boolean ensureDirectory() {
        boolean result;
        try {
            File root = new File(dirPath);
            if (root.exists() || root.mkdirs()) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    final File[] listLogFiles() {
        File[] processFiles = null;
        File files = new File(dirPath);
        processFiles = files.listFiles();
        return processFiles;
    }
}
