/*
 * Keeps two small files beside the logs in files/crashsdk: last_run, rewritten as "run fg/bg",
 * "crash fg/bg" or "exit" while the main process runs and read once at construction to give the
 * last exit type, and stats.properties, one count per crash kind. Nothing is written to last_run
 * before setMainProcess, so until then the previous state stays. The crash handler builds the log
 * in memory, cuts it to mLogMaxBytesLimit when that is positive, writes it (gzipped if asked) and
 * deletes the oldest logs beyond mMaxCrashLogFilesCount. It then tells the client and passes the
 * exception on to the handler installed before.
 */
package com.uc.crashsdk.export;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the UC crash SDK's entry point (no registry serves the SDK; this is a small
 * replacement written from its callers). It catches uncaught Java exceptions and writes each as a
 * log file under files/crashsdk/logs: the header info and version first, then the stack, recent
 * logcat lines and the dump files registered for Java logs. It remembers how the main process
 * last ended (getLastExitType: 0 unknown, 1 normal, 2/3 Java crash in foreground/background, 5/6
 * exit without a caught crash in foreground/background), keeps crash counts, and posts the logs
 * to the given upload URL on request. Native crashes are not caught.
 */
public final class CrashApi {
    private static final int EXIT_UNKNOWN = 0;
    private static final int EXIT_NORMAL = 1;
    private static final int EXIT_FG_JAVA = 2;
    private static final int EXIT_BG_JAVA = 3;
    private static final int EXIT_FG_UNEXP = 5;
    private static final int EXIT_BG_UNEXP = 6;

    private static CrashApi instance;

    private final CustomInfo customInfo;
    private final VersionInfo versionInfo;
    private final ICrashClient client;
    private final String uploadUrl;
    private final File dir;
    private final File logDir;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final List<DumpFileInfo> dumpFiles = new CopyOnWriteArrayList<DumpFileInfo>();
    private final List<String> registeredThreads = new CopyOnWriteArrayList<String>();
    private final int lastExitType;
    private volatile boolean foreground;
    private volatile boolean mainProcess;
    private volatile boolean soLoaded;

    private CrashApi(Context context, CustomInfo customInfo, VersionInfo versionInfo, ICrashClient client,
            String uploadUrl, boolean enableJava) {
        this.customInfo = customInfo == null ? new CustomInfo() : customInfo;
        this.versionInfo = versionInfo == null ? new VersionInfo() : versionInfo;
        this.client = client;
        this.uploadUrl = uploadUrl;
        dir = new File(context.getFilesDir(), "crashsdk");
        logDir = new File(dir, "logs");
        logDir.mkdirs();
        lastExitType = readLastExitType();
        if (lastExitType == EXIT_FG_UNEXP || lastExitType == EXIT_BG_UNEXP) {
            addStat("unexp");
        }
        if (enableJava) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    onJavaCrash(thread, ex);
                    if (previous != null) {
                        previous.uncaughtException(thread, ex);
                    }
                }
            });
        }
    }

    /**
     * Sets up the SDK once per process; later calls return the first instance. The flags switch
     * Java, native and unexplained-exit logs on; this stand-in handles Java crashes and exits.
     */
    public static synchronized CrashApi createInstance(Context context, CustomInfo customInfo,
            VersionInfo versionInfo, ICrashClient client, String uploadUrl, boolean enableJava,
            boolean enableNative, boolean enableUnexp) {
        if (instance == null) {
            instance = new CrashApi(context, customInfo, versionInfo, client, uploadUrl, enableJava);
        }
        return instance;
    }

    public final void addHeaderInfo(String key, String value) {
        synchronized (headers) {
            headers.put(key, value);
        }
    }

    public final void addDumpFile(DumpFileInfo info) {
        if (info != null) {
            dumpFiles.add(info);
        }
    }

    public final void setForeground(boolean foreground) {
        this.foreground = foreground;
        if (mainProcess) {
            writeState("run " + (foreground ? "fg" : "bg"));
        }
    }

    /** Only the main process keeps the run state that getLastExitType reads at the next start. */
    public final void setMainProcess() {
        mainProcess = true;
        writeState("run " + (foreground ? "fg" : "bg"));
    }

    public final void onExit() {
        if (mainProcess) {
            writeState("exit");
        }
    }

    public final int getLastExitType() {
        return lastExitType;
    }

    /** Notes that the native library loaded; native crashes are still not caught here. */
    public final void crashSoLoaded() {
        soLoaded = true;
    }

    public final void registerThread(int logType, String threadName) {
        registeredThreads.add(logType + ":" + (threadName == null ? Thread.currentThread().getName() : threadName));
    }

    public final void setNewInstall() {
        Properties stats = readStats();
        stats.setProperty("new_install", String.valueOf(System.currentTimeMillis()));
        writeStats(stats);
    }

    /** Clears the crash counts. */
    public final void resetCrashStats(boolean all) {
        new File(dir, "stats.properties").delete();
    }

    /** Appends the current crash counts, with the time, to files/crashsdk/stats_report.log. */
    public final void reportCrashStats(boolean all) {
        Properties stats = readStats();
        StringBuilder line = new StringBuilder(now());
        for (String name : stats.stringPropertyNames()) {
            line.append(' ').append(name).append('=').append(stats.getProperty(name));
        }
        line.append('\n');
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, "stats_report.log"), true);
            out.write(line.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            // stats are best effort
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Posts each log, oldest first, to the upload URL on a background thread; a log the server
     * took (HTTP 200) is deleted. Logs over the upload size limit, and logs past the daily limit
     * of this run, stay.
     */
    public final void uploadCrashLogs() {
        if (uploadUrl == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] logs = listLogs();
                long sent = 0;
                for (File log : logs) {
                    long size = log.length();
                    if (size > customInfo.mLogMaxUploadBytesLimit || sent + size > customInfo.mMaxUploadBytesPerDay) {
                        continue;
                    }
                    if (post(log)) {
                        sent += size;
                        log.delete();
                    }
                }
            }
        }, "crashsdk-upload").start();
    }

    private boolean post(File log) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("X-Log-Name", log.getName());
            OutputStream out = conn.getOutputStream();
            try {
                out.write(readFile(log, Integer.MAX_VALUE));
            } finally {
                out.close();
            }
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void onJavaCrash(Thread thread, Throwable ex) {
        try {
            if (mainProcess) {
                writeState("crash " + (foreground ? "fg" : "bg"));
            }
            addStat("java");
            StringBuilder log = new StringBuilder();
            log.append(customInfo.mCrashLogPrefix).append(" java crash\n");
            log.append("time: ").append(now()).append('\n');
            log.append("pid: ").append(Process.myPid()).append(", thread: ").append(thread.getName()).append('\n');
            log.append("version: ").append(versionInfo.mVersion).append(' ').append(versionInfo.mSubVersion)
                    .append(' ').append(versionInfo.mBuildSeq).append('\n');
            log.append("foreground: ").append(foreground).append(", native lib: ").append(soLoaded).append('\n');
            synchronized (headers) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    log.append(header.getKey()).append(": ").append(header.getValue()).append('\n');
                }
            }
            if (!registeredThreads.isEmpty()) {
                log.append("registered threads: ").append(registeredThreads).append('\n');
            }
            StringWriter stack = new StringWriter();
            ex.printStackTrace(new PrintWriter(stack));
            log.append("--- stack\n").append(stack);
            if (customInfo.mMaxJavaLogcatLineCount > 0) {
                log.append("--- logcat\n").append(readLogcat(customInfo.mMaxJavaLogcatLineCount));
            }
            for (DumpFileInfo info : dumpFiles) {
                if (LogType.isForJava(info.mLogType)) {
                    appendDump(log, info);
                }
            }
            File file = writeLog(log.toString(), "java");
            if (file != null && client != null) {
                client.onLogGenerated(file, "java");
            }
        } catch (Throwable t) {
            // the crash handler must never throw
        }
    }

    private void appendDump(StringBuilder log, DumpFileInfo info) {
        if (info.mFileTobeDump == null) {
            return;
        }
        File source = new File(info.mFileTobeDump);
        File[] files = source.isDirectory() ? source.listFiles() : new File[] { source };
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            try {
                log.append("--- dump ").append(info.mCategory).append(' ').append(file.getName()).append('\n');
                log.append(new String(readFile(file, customInfo.mLogMaxBytesLimit), "UTF-8")).append('\n');
                if (info.mDeleteAfterDump) {
                    file.delete();
                }
            } catch (IOException e) {
                // an unreadable dump file is left out
            }
        }
    }

    private File writeLog(String text, String type) throws IOException {
        byte[] data = text.getBytes("UTF-8");
        if (data.length > customInfo.mLogMaxBytesLimit && customInfo.mLogMaxBytesLimit > 0) {
            data = Arrays.copyOf(data, customInfo.mLogMaxBytesLimit);
        }
        String name = customInfo.mCrashLogPrefix + "_" + System.currentTimeMillis() + "_" + type + ".log";
        File file = new File(logDir, customInfo.mZipLog ? name + ".gz" : name);
        logDir.mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            if (customInfo.mZipLog) {
                out = new GZIPOutputStream(out);
            }
            out.write(data);
        } finally {
            out.close();
        }
        File[] logs = listLogs();
        for (int i = 0; i < logs.length - Math.max(customInfo.mMaxCrashLogFilesCount, 1); i++) {
            logs[i].delete();
        }
        return file;
    }

    private File[] listLogs() {
        File[] logs = logDir.listFiles();
        if (logs == null) {
            return new File[0];
        }
        Arrays.sort(logs, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return logs;
    }

    private static String readLogcat(int lines) {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-t", String.valueOf(lines) });
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            // no logcat on this system
        } finally {
            closeQuietly(reader);
        }
        return text.toString();
    }

    private int readLastExitType() {
        File state = new File(dir, "last_run");
        if (!state.exists()) {
            return EXIT_UNKNOWN;
        }
        String text;
        try {
            text = new String(readFile(state, 64), "UTF-8").trim();
        } catch (IOException e) {
            return EXIT_UNKNOWN;
        }
        if ("exit".equals(text)) {
            return EXIT_NORMAL;
        } else if ("crash fg".equals(text)) {
            return EXIT_FG_JAVA;
        } else if ("crash bg".equals(text)) {
            return EXIT_BG_JAVA;
        } else if (text.startsWith("run ")) {
            if (customInfo.mUnexpOnlyKnownReason) {
                return EXIT_NORMAL;
            }
            return text.endsWith("fg") ? EXIT_FG_UNEXP : EXIT_BG_UNEXP;
        }
        return EXIT_UNKNOWN;
    }

    private synchronized void writeState(String state) {
        FileOutputStream out = null;
        try {
            dir.mkdirs();
            out = new FileOutputStream(new File(dir, "last_run"));
            out.write(state.getBytes("UTF-8"));
        } catch (IOException e) {
            // the next start then reads an older state
        } finally {
            closeQuietly(out);
        }
    }

    private synchronized Properties readStats() {
        Properties stats = new Properties();
        File file = new File(dir, "stats.properties");
        if (file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                stats.load(in);
            } catch (IOException e) {
                // start from empty counts
            } finally {
                closeQuietly(in);
            }
        }
        return stats;
    }

    private synchronized void writeStats(Properties stats) {
        OutputStream out = null;
        try {
            dir.mkdirs();
            out = new FileOutputStream(new File(dir, "stats.properties"));
            stats.store(out, null);
        } catch (IOException e) {
            // counts are best effort
        } finally {
            closeQuietly(out);
        }
    }

    private synchronized void addStat(String name) {
        Properties stats = readStats();
        int count = 0;
        try {
            count = Integer.parseInt(stats.getProperty(name, "0"));
        } catch (NumberFormatException e) {
            // a damaged count restarts at 0
        }
        stats.setProperty(name, String.valueOf(count + 1));
        writeStats(stats);
    }

    private static byte[] readFile(File file, int max) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (out.size() < max && (n = in.read(buffer, 0, (int) Math.min(buffer.length, max - (long) out.size()))) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
