package apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The apk files of the catalogue's apps, at /files/apk/&lt;id&gt;.apk. Each is made for its app: the
 * manifest (package, version code and name, label) that aapt packages, and a stored entry of bytes
 * drawn from the app's id that brings the file to the app's size (KB). A request with
 * "Range: bytes=N-" gets the rest from N (206).
 * <p>
 * The app's answers carry the address with the file's size and MD5 in its query (ch=pp&amp;size=&amp;md5=),
 * which the app's download tasks check the file by. An app's "apkFault" makes the file go wrong:
 * "refuse" answers 404, "checksum" serves a file of the right size whose bytes differ from the MD5
 * the answers carry (its manifest is damaged).
 * <p>
 * As over a network, each request is served at a rate (system property pp.apk.rate, bytes per
 * second; 1 MB by default), so that a download takes its time.
 */
final class DownloadCommands {

    private static final String PAD_ENTRY = "assets/payload.bin";
    /** The time of the entries, so that the file is the same each time it is made. */
    private static final long ENTRY_TIME = 1262304000000L;
    /** The pad is this block of bytes from the app's id, repeated. */
    private static final int BLOCK = 64 * 1024;

    private static final long RATE = Long.getLong("pp.apk.rate", 1024 * 1024);

    /** An app's packaged manifest and its file's size, CRC of the pad and MD5, by app id. */
    private static final Map<Integer, Apk> APKS = new ConcurrentHashMap<>();

    private DownloadCommands() {
    }

    static void register(ApiServer server) {
        server.handle("/files/apk/", exchange -> serve(server.catalogue, exchange));
        // the files' checksums take a while: they are worked out ahead of the answers that carry them
        Thread ahead = new Thread(() -> server.catalogue.list("apps").forEach(DownloadCommands::apk), "apk checksums");
        ahead.setDaemon(true);
        ahead.start();
    }

    /**
     * Adds to the bean of a catalogue app what the app downloads it by: the id of its version
     * (versionId: app id and version code) and the address of its apk (downloadUrl).
     */
    static void addDownload(Catalogue c, JsonObject app, JsonObject bean) {
        Apk apk = apk(app);
        int id = app.get("id").getAsInt();
        bean.addProperty("versionId", id * 1000 + app.get("versionCode").getAsInt());
        bean.addProperty("downloadUrl", c.fileUrl("apk/" + id + ".apk") + "?ch=pp&size=" + apk.size + "&md5=" + apk.md5);
    }

    private static final class Apk {
        byte[] manifestApk;
        byte[] block;
        long padSize;
        long crc;
        long size;
        String md5;
    }

    private static Apk apk(JsonObject app) {
        return APKS.computeIfAbsent(app.get("id").getAsInt(), id -> make(id, app));
    }

    private static Apk make(int id, JsonObject app) {
        Apk apk;
        try {
            apk = new Apk();
            apk.manifestApk = packageManifest(app);
            apk.block = new byte[BLOCK];
            new Random(id).nextBytes(apk.block);
            // the file's length less the pad's is the same whatever the pad's length
            long overhead = write(apk, 0, false, new CountingStream());
            apk.padSize = Math.max(0, app.get("size").getAsLong() * 1024 - overhead);
            CRC32 crc = new CRC32();
            for (long left = apk.padSize; left > 0; left -= BLOCK) {
                crc.update(apk.block, 0, (int) Math.min(BLOCK, left));
            }
            apk.crc = crc.getValue();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            CountingStream counter = new CountingStream();
            apk.size = write(apk, apk.padSize, false, new DigestOutputStream(counter, md5));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            apk.md5 = hex.toString();
        } catch (IOException | InterruptedException | NoSuchAlgorithmException e) {
            throw new IllegalStateException("cannot make the apk of app " + id, e);
        }
        return apk;
    }

    /** The apk that aapt makes of the app's manifest alone. */
    private static byte[] packageManifest(JsonObject app) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("apk").toFile();
        try {
            File manifest = new File(dir, "AndroidManifest.xml");
            File out = new File(dir, "app.apk");
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                    + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " package=\"" + escape(app.get("packageName").getAsString()) + "\""
                    + " android:versionCode=\"" + app.get("versionCode").getAsInt() + "\""
                    + " android:versionName=\"" + escape(app.get("versionName").getAsString()) + "\">\n"
                    + "  <application android:label=\"" + escape(app.get("name").getAsString()) + "\"/>\n"
                    + "</manifest>\n";
            Files.write(manifest.toPath(), xml.getBytes(StandardCharsets.UTF_8));
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                    System.getProperty("pp.android.jar", "/usr/share/android-framework-res/framework-res.apk"),
                    "-F", out.getPath()).redirectErrorStream(true).start();
            String log = new String(aapt.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (aapt.waitFor() != 0) {
                throw new IOException("aapt: " + log);
            }
            return Files.readAllBytes(out.toPath());
        } finally {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    /**
     * Writes the apk with a pad of padSize bytes (damaged: its manifest's bytes inverted, so that
     * the file has the same length) to out;
     * returns the file's length.
     */
    private static long write(Apk apk, long padSize, boolean damaged, OutputStream out) throws IOException {
        CountingStream counter = new CountingStream(out);
        ZipOutputStream zip = new ZipOutputStream(counter);
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(apk.manifestApk));
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            byte[] data = in.readAllBytes();
            if (damaged) {
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) ~data[i];
                }
            }
            CRC32 crc = new CRC32();
            crc.update(data);
            zip.putNextEntry(stored(e.getName(), data.length, crc.getValue()));
            zip.write(data);
            zip.closeEntry();
        }
        zip.putNextEntry(stored(PAD_ENTRY, padSize, padSize == apk.padSize ? apk.crc : 0));
        for (long left = padSize; left > 0; left -= BLOCK) {
            zip.write(apk.block, 0, (int) Math.min(BLOCK, left));
        }
        zip.closeEntry();
        zip.finish();
        zip.flush();
        return counter.count;
    }

    private static ZipEntry stored(String name, long size, long crc) {
        ZipEntry entry = new ZipEntry(name);
        entry.setMethod(ZipEntry.STORED);
        entry.setTime(ENTRY_TIME);
        entry.setSize(size);
        entry.setCompressedSize(size);
        entry.setCrc(crc);
        return entry;
    }

    private static void serve(Catalogue c, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/apk/".length());
        JsonObject app = null;
        try {
            int id = Integer.parseInt(name.substring(0, name.length() - ".apk".length()));
            for (JsonObject a : c.list("apps")) {
                if (a.get("id").getAsInt() == id) {
                    app = a;
                }
            }
        } catch (RuntimeException e) {
            // no app of that name
        }
        String fault = app != null && app.has("apkFault") ? app.get("apkFault").getAsString() : "";
        if (app == null || "refuse".equals(fault)) {
            ApiServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Apk apk = apk(app);
        String range = exchange.getRequestHeaders().getFirst("Range");
        long from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Long.parseLong(range.substring(6, range.indexOf('-')));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (apk.size - 1) + "/" + apk.size);
        }
        exchange.sendResponseHeaders(range != null ? 206 : 200, apk.size - from);
        try (OutputStream body = exchange.getResponseBody()) {
            write(apk, apk.padSize, "checksum".equals(fault), new SkipStream(new RateStream(body), from));
        } catch (IOException e) {
            // the app stopped reading (paused or deleted)
        }
        exchange.close();
    }

    /** Counts what passes through it to the stream under it, if any. */
    private static final class CountingStream extends FilterOutputStream {
        long count;

        CountingStream() {
            this(OutputStream.nullOutputStream());
        }

        CountingStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            count++;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            count += len;
        }
    }

    /** Lets what is written to it through at RATE bytes a second. */
    private static final class RateStream extends FilterOutputStream {
        private final long start = System.nanoTime();
        private long sent;

        RateStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            for (int done = 0; done < len; ) {
                int part = Math.min(len - done, 16 * 1024);
                out.write(b, off + done, part);
                done += part;
                sent += part;
                long ahead = sent * 1000L / RATE - (System.nanoTime() - start) / 1000000L;
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
        }
    }

    /** Drops the first bytes written to it. */
    private static final class SkipStream extends FilterOutputStream {
        private long skip;

        SkipStream(OutputStream out, long skip) {
            super(out);
            this.skip = skip;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            int dropped = (int) Math.min(skip, len);
            skip -= dropped;
            if (len > dropped) {
                out.write(b, off + dropped, len - dropped);
            }
        }
    }
}
