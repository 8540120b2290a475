package com.wa.base.wa;

import android.content.Context;

import com.pp.assistant.PPApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the WA statistics SDK's logger (the maker's SDK, on no registry). Each
 * record becomes one line, "time`category`key=value`...", appended to files/wa/<category>.log on
 * the device; this stand-in sends nothing anywhere. A record logged with persist true, or through
 * commit, is written at once with every record still waiting; others wait in memory until the next
 * such write, upload, or until 50 are waiting.
 */
public final class WaLogger {
    private static final int MAX_PENDING = 50;
    private static final List<String[]> pending = new ArrayList<String[]>();

    private WaLogger() {
    }

    /** Prepares the record folder; records logged before this wait in memory. */
    public static void init(int reason) {
        File dir = getDir();
        if (dir != null) {
            dir.mkdirs();
        }
    }

    public static void log(String category, WaLogEntry entry) {
        log(category, false, entry, new String[0]);
    }

    /**
     * extras are further key, value pairs added to this record only.
     */
    public static void log(String category, boolean persist, WaLogEntry entry, String[] extras) {
        if (entry == null) {
            return;
        }
        StringBuilder line = new StringBuilder().append(System.currentTimeMillis()).append('`').append(category)
                .append(entry.format());
        for (int i = 0; extras != null && i + 1 < extras.length; i += 2) {
            line.append('`').append(extras[i]).append('=').append(extras[i + 1]);
        }
        boolean write;
        synchronized (pending) {
            pending.add(new String[] { category, line.toString() });
            write = persist || pending.size() >= MAX_PENDING;
        }
        if (write) {
            flush();
        }
    }

    public static void logEvent(String category, boolean persist, WaLogEntry entry, String[] extras) {
        log(category, persist, entry, extras);
    }

    public static void commit(String category, WaLogEntry entry) {
        log(category, true, entry, new String[0]);
    }

    public static void commit(String category, boolean persist, WaLogEntry entry, String[] extras) {
        log(category, true, entry, extras);
    }

    /** Writes every waiting record to its file. */
    public static void upload(int reason) {
        flush();
    }

    private static File getDir() {
        Context context = PPApplication.getAppContext();
        return context == null ? null : new File(context.getFilesDir(), "wa");
    }

    private static void flush() {
        File dir = getDir();
        if (dir == null) {
            return;
        }
        List<String[]> lines;
        synchronized (pending) {
            lines = new ArrayList<String[]>(pending);
            pending.clear();
        }
        dir.mkdirs();
        synchronized (WaLogger.class) {
            for (String[] record : lines) {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(new File(dir, record[0] + ".log"), true);
                    out.write((record[1] + "\n").getBytes("UTF-8"));
                } catch (IOException e) {
                    // a record that cannot be written is dropped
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
    }
}
