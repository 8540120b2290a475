package com.wa.base.wa;

import android.text.TextUtils;

import com.wa.base.wa.a.a;
import com.wa.base.wa.a.a$b;
import com.wa.base.wa.config.b;
import com.wa.base.wa.config.e;
import com.wa.base.wa.thread.ThreadDispatcher;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Small replacement for the WA statistics SDK's logger (the maker's SDK, on no registry). Each
 * record becomes one line, "time`category`key=value`...", with the common record parameters at its
 * end. The adapter that the app hands over (setAdapter) keeps them: lines are added to the file
 * &lt;category&gt;.log in its folder, a record logged with persist true, or through commit, at once
 * with every record still waiting, others when 50 are waiting or at the next upload. Records logged
 * before there is an adapter wait in memory.
 * <p>
 * upload sends the files on the SDK's background thread: each is renamed to &lt;category&gt;.&lt;time&gt;.up,
 * so new records start a new file, then its content, after a line with the common upload
 * parameters, goes through the adapter's body encoding to its collect addresses (the app id and the
 * device id in the query). A file that an address took (HTTP 200) is deleted; one that none took
 * stays and goes with the next upload. A category the app configured for Wi-Fi only waits for
 * Wi-Fi; one the app disabled is not kept at all.
 */
public final class WaLogger {
    private static final List<String[]> pending = new ArrayList<String[]>();
    private static int maxPending = 50;
    private static a adapter;
    private static WaParamProvider params;
    private static String[] headKeys = new String[0];
    private static String[] recordKeys = new String[0];
    private static final Set<String> disabled = new HashSet<String>();

    private WaLogger() {
    }

    /** Hands the SDK the app's adapter: it configures the SDK, then keeps the records waiting. */
    public static void setAdapter(a appAdapter) {
        synchronized (WaLogger.class) {
            adapter = appAdapter;
        }
        appAdapter.a();
        flush();
    }

    /** The number of records that wait in memory before they are written. */
    public static void setSettings(int maxPendingRecords) {
        maxPending = maxPendingRecords;
    }

    public static void setConfig(String category, b config) {
        e.put(category, config);
    }

    /** The parameters each upload starts with, and those each record ends with. */
    public static void setParamKeys(String[] uploadKeys, String[] perRecordKeys) {
        headKeys = uploadKeys;
        recordKeys = perRecordKeys;
    }

    public static void setParamProvider(WaParamProvider provider) {
        params = provider;
    }

    /** Comma-separated categories whose records are dropped. */
    public static void setDisabled(String categories) {
        synchronized (disabled) {
            disabled.clear();
            for (String category : categories.split(",")) {
                if (!TextUtils.isEmpty(category.trim())) {
                    disabled.add(category.trim());
                }
            }
        }
    }

    /** Writes the records that wait, once there is an adapter. */
    public static void init(int reason) {
        flush();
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
        synchronized (disabled) {
            if (disabled.contains(category)) {
                return;
            }
        }
        StringBuilder line = new StringBuilder().append(System.currentTimeMillis()).append('`').append(category)
                .append(entry.format());
        for (int i = 0; extras != null && i + 1 < extras.length; i += 2) {
            line.append('`').append(extras[i]).append('=').append(extras[i + 1]);
        }
        appendParams(line, recordKeys);
        boolean write;
        synchronized (pending) {
            pending.add(new String[] { category, line.toString() });
            write = persist || pending.size() >= maxPending;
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

    /** Writes every waiting record, then sends the kept files on the SDK's background thread. */
    public static void upload(int reason) {
        flush();
        ThreadDispatcher.postOnThread(3, new Runnable() {
            @Override
            public void run() {
                sendFiles();
            }
        });
    }

    private static void appendParams(StringBuilder line, String[] keys) {
        WaParamProvider provider = params;
        for (String key : keys) {
            String value = provider == null ? null : provider.getValue(key);
            line.append('`').append(key).append('=').append(value == null ? "" : value.replace('`', ' '));
        }
    }

    private static void flush() {
        a current = adapter;
        if (current == null) {
            return;
        }
        Map<String, StringBuilder> lines = new LinkedHashMap<String, StringBuilder>();
        synchronized (pending) {
            for (String[] record : pending) {
                StringBuilder text = lines.get(record[0]);
                if (text == null) {
                    lines.put(record[0], text = new StringBuilder());
                }
                text.append(record[1]).append('\n');
            }
            pending.clear();
        }
        synchronized (WaLogger.class) {
            File dir = new File(current.e());
            dir.mkdirs();
            for (Map.Entry<String, StringBuilder> record : lines.entrySet()) {
                File file = new File(dir, record.getKey() + ".log");
                byte[] old = file.isFile() ? current.a(file) : null;
                current.a(concat(old, utf8(record.getValue().toString())), file);
            }
        }
    }

    private static void sendFiles() {
        a current = adapter;
        if (current == null) {
            return;
        }
        File[] files;
        synchronized (WaLogger.class) {
            File dir = new File(current.e());
            File[] logs = dir.listFiles();
            for (int i = 0; logs != null && i < logs.length; i++) {
                String name = logs[i].getName();
                if (name.endsWith(".log") && mayUpload(current, name.substring(0, name.length() - 4))) {
                    logs[i].renameTo(new File(dir, name.substring(0, name.length() - 4) + "."
                            + System.currentTimeMillis() + "-" + i + ".up"));
                }
            }
            files = dir.listFiles();
        }
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".up") || !mayUpload(current, name.substring(0, name.indexOf('.')))) {
                continue;
            }
            StringBuilder head = new StringBuilder().append(System.currentTimeMillis()).append("`head");
            appendParams(head, headKeys);
            byte[] body = current.c(concat(utf8(head.append('\n').toString()), current.a(file)));
            for (String address : current.g()) {
                a$b answer = current.a(address + "&app=" + current.b() + "&uuid=" + current.f(), body);
                if (answer.b == 200) {
                    file.delete();
                    break;
                }
            }
        }
    }

    private static boolean mayUpload(a current, String category) {
        b config = e.get(category);
        if (config != null && config.f == b.UPLOAD_ANY_NETWORK) {
            return current.c() || current.d();
        }
        return current.c();
    }

    private static byte[] concat(byte[] first, byte[] second) {
        if (first == null || first.length == 0) {
            return second;
        }
        byte[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
