package com.pp.assistant.crash;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the route traces of the last run: the files in the unexp folder are copied into its
 * backup folder, which the crash SDK attaches to the next unexplained-exit log.
 */
final class CrashDumpTask implements Runnable {

    @Override
    public void run() {
        File source = new File(CrashReporter.getUnexpDir());
        File[] files = source.listFiles();
        if (files == null) {
            return;
        }
        File backup = new File(source.getPath() + "_back");
        if (!backup.isDirectory() && !backup.mkdirs()) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                copy(file, new File(backup, file.getName()));
            }
        }
    }

    private static void copy(File from, File to) {
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException ignored) {
        }
    }
}
