/*
 * Downloads one byte range (segment) of a task over HTTP and streams the bytes to the shared
 * FileWriterThread. run() loops over attempts. On each pass connect() opens a fresh connection,
 * resumes from the segment's offset plus dSize with a Range header, checks the status and hands
 * the body to readStream(), which queues each read as a Chunk. After a failed pass, the errorCode
 * set by connect() or shouldRetry() decides whether the worker pauses and retries, follows a
 * redirect, moves the URL onto the fallback host or reports failure through WorkerCallback. The
 * state flags and readSize are volatile so other threads can read or change them, and readStream()
 * spins until waitingForSync is cleared elsewhere. sessionCookie is static, so every worker shares
 * it, and it is persisted through CookieSaveTask.
 */
package com.lib.downloader.task;

import android.text.TextUtils;

import com.lib.common.tool.NetworkUtil;
import com.lib.downloader.config.DownloadHost;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.info.TaskSegInfo;
import com.lib.downloader.storage.PrefsStore;
import com.pp.assistant.PPApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

public final class DownloadWorker implements Runnable {

    /**
     * Seeded once when the class loads; it supplies the random "p" and "u" header values on every
     * request.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    /**
     * Loaded from PrefsStore by the first constructor that finds it empty, then replaced when a
     * response brings an "ssid" cookie.
     */
    private static String sessionCookie = "";
    private final RPPDTaskInfo taskInfo;
    final TaskSegInfo segment;
    private final WorkerCallback callback;
    private final Chunk.Callback bufferFactory;
    private final FileWriterThread taskPool;

    /**
     * Reason for the last failed attempt. -1 means none, and run() treats a false connect() that
     * leaves -1 as a stop rather than a failure.
     */
    int errorCode = -1;
    volatile boolean cancelled = false;
    volatile boolean downloading = false;
    volatile boolean running = true;
    volatile boolean completed = false;
    volatile boolean waitingForSync = false;
    /** How much of its segment the worker has read so far; what is written lags behind. */
    volatile long readSize = 0;

    /**
     * Failures that shouldRetry() absorbs before it starts counting retryCount; readStream()
     * resets it to 2 whenever data arrives.
     */
    private int retryLeft = 2;
    int retryCount = 0;
    /**
     * Budget for redirects followed by hand. With 10 left, ten 301/302 responses are followed and
     * the eleventh ends with errorCode 16.
     */
    private int redirectsLeft = 10;
    /**
     * True until the first onSegmentStart call, so each worker sends at most one start
     * notification.
     */
    private boolean needNotify;
    private HttpURLConnection connection;
    private InputStream inputStream;
    /**
     * Current request URL. Redirects, host rewrites and the seq parameter all update it, so later
     * passes reuse it.
     */
    String url = "";

    public DownloadWorker(TaskSegInfo segmentInfo, WorkerCallback callback, String downloadUrl, boolean notify) {
        this.segment = segmentInfo;
        this.callback = callback;
        this.taskInfo = callback.getTaskInfo();
        this.bufferFactory = callback.getWriter();
        this.needNotify = notify;
        this.taskPool = FileWriterThread.getInstance();
        this.url = downloadUrl;
        if (TextUtils.isEmpty(sessionCookie)) {
            sessionCookie = PrefsStore.getInstance(PPApplication.getAppContext()).cookie;
        }
    }

    public final void run() {
        // Each pass is one connection attempt; the finally block closes its stream and connection
        // before the next pass opens a new one.
        while (this.running) {
            try {
                boolean connected = this.connect();
                // completed is set before downloading clears, so SegAssistTask never takes a
                // finished worker for an idle one
                this.completed = connected;
                this.downloading = false;
                if (connected) {
                    this.completed = true;
                    this.callback.onTaskCompleted(this);
                    this.running = false;
                    break;
                }

                boolean shouldLoop = false;

                // -1 here means the worker was stopped: running was cleared, the thread was
                // interrupted, or readStream() saw running false. It then ends without
                // onTaskFailed.
                if (this.errorCode == -1) {
                    this.running = false;
                } else {
                    switch (this.errorCode) {
                        case 12:
                        case 19:
                        case 22:
                            // retryLeft only drops below zero after shouldRetry() has run three
                            // times on a connected network (2, 1, 0, then -1), so the first
                            // failures of these kinds are plain retries.
                            if (this.retryLeft < 0) {
                                // With no MD5 to check, or with the URL already on the fallback
                                // host, there is nothing to rewrite, so the worker just keeps
                                // waiting for network.
                                if (TextUtils.isEmpty(this.taskInfo.getCheckMD5()) || this.url.startsWith(DownloadHost.HTTPS_HOST)) {
                                    shouldLoop = this.waitForNetwork();
                                } else {
                                    // The first time a self-update task gets here it uses the
                                    // decoded targetUrl as it is; later passes move that URL onto
                                    // the fallback host.
                                    if (this.taskInfo.isSelfUpdateDTask()) {
                                        if (!this.taskInfo.handledSelfUpdate()) {
                                            this.url = extractTargetUrl(this.taskInfo.getDUrl());
                                            this.taskInfo.setHandledSelfUpdate();
                                        } else {
                                            this.url = this.rewriteHijackedUrl(extractTargetUrl(this.taskInfo.getDUrl()));
                                        }
                                    } else {
                                        this.url = this.rewriteHijackedUrl(this.taskInfo.getDUrl());
                                    }
                                    shouldLoop = true;
                                }
                            } else {
                                shouldLoop = this.shouldRetry();
                            }
                            break;
                        // Not an HTTP connection, or an SSL handshake failure on the fallback
                        // host: shouldLoop stays false, so the task fails at once.
                        case 14:
                        case 21:
                            break;
                        // connect() has already stored the Location URL in url, so the next pass
                        // requests it with no pause.
                        case 17:
                            shouldLoop = true;
                            break;
                        default:
                            shouldLoop = this.shouldRetry();
                            break;
                    }

                    if (!shouldLoop) {
                        this.callback.onTaskFailed(this);
                        this.running = false;
                    } else {
                        // Clearing errorCode lets the next pass start from -1.
                        this.errorCode = -1;
                    }
                }
            } finally {
                if (this.inputStream != null) {
                    try {
                        this.inputStream.close();
                    } catch (Exception closeErr) {
                    } finally {
                        this.inputStream = null;
                    }
                }

                if (this.connection != null) {
                    this.connection.disconnect();
                    this.connection = null;
                }
            }
        }

    }

    /**
     * Makes one request for the rest of the segment and returns true only when the segment is
     * finished. Every false return either sets errorCode or leaves it at -1 to mean the worker was
     * stopped.
     */
    private boolean connect() {
        // A segment that is already complete needs no request, so run() reports completion
        // straight away.
        if (this.segment.isComplete()) {
            return true;
        } else {
            int responseCode = -1;

            boolean sizeMismatch;
            try {
                String resolvedUrl = this.url;
                // After an MD5 check failure, each attempt starts again from the task's own URL
                // moved onto the fallback host, dropping any redirect target held in url.
                if (this.taskInfo.isCheckedMD5Failed()) {
                    if (this.taskInfo.isSelfUpdateDTask()) {
                        this.taskInfo.setHandledSelfUpdate();
                        resolvedUrl = this.rewriteHijackedUrl(extractTargetUrl(this.taskInfo.getDUrl()));
                    } else {
                        resolvedUrl = this.rewriteHijackedUrl(this.taskInfo.getDUrl());
                    }
                }

                this.url = resolvedUrl;
                String pixelUrl = this.url;
                if (this.taskInfo.isPPResApkOrPPK() && !pixelUrl.contains("seq=")) {
                    if (pixelUrl.contains("?")) {
                        pixelUrl = pixelUrl + "&seq=" + this.taskInfo.getTime();
                    } else {
                        pixelUrl = pixelUrl + "?seq=" + this.taskInfo.getTime();
                    }
                }

                this.url = pixelUrl;
                if (this.url.startsWith(DownloadHost.HTTPS_HOST)) {
                    this.taskInfo.setHandledDoSegHijack();
                }

                // Records the URL about to be tried, with status -1, before any response exists.
                this.taskInfo.addHttpRespErrMsg(this.segment.state, -1, this.url);
                if (this.taskInfo.isFreeFlowDTask()) {
                    // This JDK system property allows restricted request headers; it is set before
                    // applyRequestHeaders adds the free-flow task's headers.
                    System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
                }

                URLConnection conn = (new URL(this.url)).openConnection();
                if (!(conn instanceof HttpURLConnection)) {
                    this.errorCode = 14;
                    return false;
                }

                this.connection = (HttpURLConnection) conn;
                this.connection.setConnectTimeout(this.taskInfo.getRequestTimeout());
                this.connection.setReadTimeout(this.taskInfo.getRequestTimeout());
                // Redirects are handled in the 301/302 case so that url is updated and
                // redirectsLeft is counted.
                this.connection.setInstanceFollowRedirects(false);
                this.connection.setRequestMethod(this.taskInfo.getRequestMethod());
                this.connection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg application/x-ms-application, */*");
                this.connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                this.connection.setRequestProperty("Accept-Language", "zh-CN");
                this.connection.setRequestProperty("Charset", "UTF-8");
                // Identity encoding keeps the body bytes equal to the file bytes, so byte counts
                // match Content-Length and the Range offset.
                this.connection.setRequestProperty("Accept-Encoding", "identity");
                this.connection.setRequestProperty("p", "" + random.nextInt());
                this.connection.setRequestProperty("u", "" + random.nextInt());
                if (this.taskInfo.isFreeFlowDTask()) {
                    this.applyRequestHeaders(this.connection);
                    URLConnection connRef = this.connection;
                    String postBody = this.taskInfo.getPostContent();
                    // A body is written only for free-flow tasks that are POST requests with a
                    // non-empty body.
                    if (this.taskInfo.isPostRequest() && !TextUtils.isEmpty(postBody)) {
                        connRef.setDoOutput(true);
                        connRef.setDoInput(true);
                        connRef.setUseCaches(false);
                        OutputStream os = connRef.getOutputStream();
                        os.write(postBody.getBytes());
                        os.flush();
                        os.close();
                    }
                }

                long resumeOffset = 0;
                // Resumes where the segment left off: offset 1000 and dSize 250 give "Range:
                // bytes=1250-". The range is open-ended; readStream() stops at segSize by itself.
                if (!this.taskInfo.isNotBpSupport()) {
                    String.format(Locale.getDefault(), "offset: %d, dSize: %d, segSize: %d",
                            this.segment.offset, this.segment.dSize, this.segment.segSize);
                    resumeOffset = this.segment.offset + this.segment.dSize;
                    this.connection.setRequestProperty("Range", "bytes=" + resumeOffset + "-");
                }

                HttpURLConnection connRef2 = this.connection;
                // Only these tasks carry the session cookie. When none is known yet, an "ssid"
                // Set-Cookie from this connection is kept for every worker and saved through a
                // CookieSaveTask posted to PPApplication.
                if (this.taskInfo.isPPResApkOrPPK()) {
                    if (!TextUtils.isEmpty(sessionCookie)) {
                        connRef2.setRequestProperty("Cookie", sessionCookie);
                    } else {
                        String setCookie = connRef2.getHeaderField("Set-Cookie");
                        if (!TextUtils.isEmpty(setCookie) && setCookie.contains("ssid")) {
                            sessionCookie = setCookie;
                            PPApplication.post(new CookieSaveTask(this, setCookie));
                        }
                    }
                }

                // The measured time covers connecting and waiting for the status line, and it goes
                // to the callback.
                long requestStart = System.currentTimeMillis();
                this.connection.connect();
                responseCode = this.connection.getResponseCode();
                long responseTime = System.currentTimeMillis() - requestStart;
                this.callback.onResponseTime(responseTime);
                // A worker stopped during the request returns with errorCode untouched, so run()
                // ends without reporting failure.
                if (!this.running) {
                    return false;
                }

                long totalSize;
                switch (responseCode) {
                    case 200:
                    case 206:
                        totalSize = getTotalSize(this.connection);
                        sizeMismatch = false;
                        // More than 1% away from the expected size counts as a mismatch
                        if (this.taskInfo.getCheckSize() > 0L && !this.taskInfo.isGaoDeTask()) {
                            // Example: checkSize 1000 and totalSize 1012 give 12 / 1000 = 0.012,
                            // which is above 0.01, so errorCode becomes 19. An unknown size of -1
                            // also counts as a mismatch.
                            float mismatchRatio = (float) Math.abs(this.taskInfo.getCheckSize() - totalSize) / (float) this.taskInfo.getCheckSize();
                            if (totalSize == -1L || mismatchRatio > 0.01F) {
                                sizeMismatch = true;
                            }
                        }

                        if (!sizeMismatch) {
                            if (responseCode == 200) {
                                // Full response: the server ignored the range, start over
                                this.segment.offset = 0L;
                                this.segment.dSize = 0L;
                                this.notifySegmentStart(false, totalSize);
                                // Chunks are then written from file position 0, which matches the
                                // reset segment.
                                resumeOffset = 0L;
                            } else {
                                // The server honoured the range, so the segment keeps its offset
                                // and dSize.
                                this.notifySegmentStart(true, totalSize);
                            }

                            this.inputStream = this.connection.getInputStream();
                            return this.readStream(resumeOffset, this.inputStream);
                        }

                        this.errorCode = 19;
                        return false;
                    case 301:
                    case 302:
                        if (this.redirectsLeft-- <= 0) {
                            this.errorCode = 16;
                            return false;
                        }

                        // Location becomes the next URL, and errorCode 17 makes run() loop
                        // straight back.
                        this.url = this.connection.getHeaderField("Location");
                        this.errorCode = 17;
                        this.callback.onRedirect(this.url);
                        return false;
                    case 403:
                        this.errorCode = 22;
                        return false;
                    case 404:
                        this.errorCode = 11;
                        return false;
                    case 416:
                        // A 416 sends the start notification if this worker still owes it, then
                        // fails as 15 with the status logged. If the notification was already
                        // sent, the result is 12, which run() retries.
                        if (!this.notifySegmentStart(false, getTotalSize(this.connection))) {
                            this.errorCode = 12;
                            return false;
                        }

                        this.errorCode = 15;
                        this.taskInfo.addHttpRespErrMsg(this.segment.state, responseCode, "");
                        return false;
                    default:
                        this.errorCode = 15;
                        this.taskInfo.addHttpRespErrMsg(this.segment.state, responseCode, "");
                        return false;
                }
            } catch (MalformedURLException urlErr) {
                this.errorCode = 19;
                this.taskInfo.addHttpRespErrMsg(this.segment.state, responseCode, urlErr.toString());
                return false;
            } catch (FileNotFoundException fnf) {
                this.errorCode = 11;
                this.taskInfo.addHttpRespErrMsg(this.segment.state, responseCode, fnf.toString());
                return false;
            } catch (SocketTimeoutException socketErr) {
                this.errorCode = 5;
                return false;
            } catch (SocketException socketErr2) {
                this.errorCode = 5;
                this.url = this.taskInfo.getDUrl();
                this.redirectsLeft = 10;
                return false;
            } catch (UnknownHostException unknownHost) {
                this.errorCode = 5;
                this.taskInfo.addHttpRespErrMsg(this.segment.state, responseCode, unknownHost.toString());
                return false;
            } catch (InterruptedException ie) {
                this.running = false;
                return false;
            } catch (SSLHandshakeException sslErr) {
                if (this.url.startsWith(DownloadHost.HTTPS_HOST)) {
                    this.errorCode = 21;
                } else {
                    this.errorCode = 16;
                }

                this.taskInfo.addHttpRespErrMsg(this.segment.state, responseCode, sslErr.toString());
                return false;
            } catch (Exception e) {
                this.errorCode = 16;
                this.url = this.taskInfo.getDUrl();
                this.redirectsLeft = 10;
                this.taskInfo.addHttpRespErrMsg(this.segment.state, responseCode, e.toString());
                return false;
            }
        }
    }

    /**
     * While the callback reports network, pauses 2 s and asks run() to loop again, with no limit
     * on the number of passes. An interrupt only cuts the pause short.
     */
    private boolean waitForNetwork() {
        if (this.callback.isNetworkAvailable()) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException ig) {
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the body into pooled buffers and queues each read as a Chunk for the writer thread.
     * offset is the file position of the next byte and dSize counts the segment bytes done so far.
     * Returns true when the stream ends or the segment is full, and false when running is cleared.
     */
    private boolean readStream(long extraOffset, InputStream stream) throws IOException, InterruptedException {
        long offset = extraOffset;
        long dSize = this.segment.dSize;
        byte[] buf = this.taskPool.obtainBuffer();
        int maxRead = this.clampLength(buf.length, dSize);

        while (true) {
            int bytesRead = stream.read(buf, 0, maxRead);
            // the segment may have been split while reading: what lies past its end is the next
            // worker's
            if (bytesRead > 0 && this.segment.segSize != -1L && dSize + bytesRead > this.segment.segSize) {
                // Example: segSize 1000, dSize 900 and a read of 200 keep only 100 bytes.
                bytesRead = (int) Math.max(0L, this.segment.segSize - dSize);
            }
            if (bytesRead == -1 || !this.running) {
                if (bytesRead == -1) {
                    // At end of stream the segment's size becomes what was read, which also fills
                    // in a size of -1 that was unknown.
                    this.segment.segSize = dSize;
                    return true;
                } else {
                    return false;
                }
            }

            this.callback.getBufferCount();
            // The buffer leaves with the chunk, so a fresh buffer is obtained before each later
            // read; put() hands the chunk to the writer's queue.
            Chunk chunk = this.taskPool.taskPool.acquire();
            chunk.init(this, this.bufferFactory, buf, bytesRead, offset, false);
            this.taskPool.pendingQueue.put(chunk);
            offset += (long) bytesRead;
            dSize += (long) bytesRead;
            this.readSize = dSize;
            this.downloading = true;
            // Data arrived, so the retry and redirect budgets start over.
            this.retryLeft = 2;
            this.retryCount = 0;
            this.redirectsLeft = 10;
            if (this.segment.segSize != -1L && dSize >= this.segment.segSize) {
                if (this.segment.retryCount != 0) {
                    // Let the owner adjust the segment end before deciding whether to go on
                    this.waitingForSync = true;
                    this.callback.onPauseRequested(this);

                    // The owner must clear waitingForSync, and until then this thread polls every
                    // 10 ms. If segSize has grown in the meantime, reading continues; otherwise
                    // the segment is done.
                    while (this.waitingForSync) {
                        Thread.sleep(10L);
                    }

                    if (dSize >= this.segment.segSize) {
                        break;
                    }

                    buf = this.taskPool.obtainBuffer();
                    maxRead = this.clampLength(buf.length, dSize);
                } else {
                    break;
                }
            } else {
                buf = this.taskPool.obtainBuffer();
                maxRead = this.clampLength(buf.length, dSize);
            }
        }

        return true;
    }

    /**
     * Caps a read so it never passes segSize. A buffer of 8192 with segSize 10000 and 9000 bytes
     * done gives 1000; a segSize of -1 means no cap.
     */
    private int clampLength(int requested, long bytesDone) {
        if (this.segment.segSize != -1L && this.segment.segSize < bytesDone + (long) requested) {
            requested = (int) (this.segment.segSize - bytesDone);
        }

        return requested;
    }

    /**
     * Decides after a failed attempt whether to try again, pausing first. With no range support
     * and bytes already read, the download cannot resume, so it sets errorCode 18 and run()
     * reports failure.
     */
    private boolean shouldRetry() {
        boolean retry = false;
        if (!this.taskInfo.isBpSupport() && this.segment.dSize > 0L) {
            this.errorCode = 18;
        } else if (this.retryCount < this.taskInfo.getRetryCnt() - 1) {
            if (NetworkUtil.isConnected(PPApplication.getAppContext())) {
                if (this.retryLeft-- < 0) {
                    ++this.retryCount;
                    if (this.callback.isNetworkAvailable()) {
                        this.retryCount = 0;
                    }
                }
            } else {
                // With no network at all, both counters reset, so offline time does not use up
                // retries.
                this.retryLeft = 2;
                this.retryCount = 0;
            }

            try {
                // The pause is 6 s once retryCount passes half the limit (above 2 when the limit
                // is 5) and 3 s before that. An interrupted pause returns false, and the task
                // fails.
                long time = this.retryCount > this.taskInfo.getRetryCnt() / 2 ? 6000L : 3000L;
                Thread.sleep(time);
                retry = true;
            } catch (InterruptedException ie) {
            }
        }

        return retry;
    }

    /**
     * Calls onSegmentStart at most once per worker and returns whether this call was the one that
     * sent it.
     */
    private boolean notifySegmentStart(boolean inProgress, long contentLength) {
        boolean notified = false;
        if (this.needNotify) {
            this.callback.onSegmentStart(this, inProgress, contentLength);
            this.needNotify = false;
            notified = true;
        }

        return notified;
    }

    /**
     * Prefers the total after "/" in Content-Range, so "bytes 1250-9999/10000" gives 10000.
     * Without it, adds Content-Length to the segment's current position: offset 1000 and dSize 250
     * with a length of 8750 also give 10000.
     */
    private long getTotalSize(HttpURLConnection conn) {
        long totalSize = parseContentRangeTotal(conn);
        if (totalSize == -1L) {
            totalSize = this.segment.offset + this.segment.dSize + parseContentLength(conn);
        }

        return totalSize;
    }

    /**
     * Returns -1 when the header is absent, has no "/", or carries a total that is not a number,
     * such as "*".
     */
    private static long parseContentRangeTotal(HttpURLConnection conn) {
        long totalSize = -1L;
        try {
            String rangeHeader = conn.getHeaderField("Content-Range");
            if (!TextUtils.isEmpty(rangeHeader)) {
                int slashIdx = rangeHeader.indexOf("/");
                if (slashIdx >= 0) {
                    totalSize = Long.parseLong(rangeHeader.substring(slashIdx + 1));
                }
            }
        } catch (Exception e) {
        }

        return totalSize;
    }

    private static long parseContentLength(HttpURLConnection conn) {
        long len = -1L;
        try {
            String header = conn.getHeaderField("Content-Length");
            if (!TextUtils.isEmpty(header)) {
                len = Long.parseLong(header);
            }
        } catch (Exception e) {
        }

        return len;
    }

    private static String extractTargetUrl(String fullUrl) {
        int idx = fullUrl.lastIndexOf("targetUrl=");
        if (idx != -1) {
            try {
                fullUrl = URLDecoder.decode(fullUrl.substring(idx + 10), "utf-8");
            } catch (Exception e) {
            }
        }

        return fullUrl;
    }

    // Replaces the host of an http URL with the fallback host when an MD5 check is set
    private String rewriteHijackedUrl(String original) {
        if (!TextUtils.isEmpty(this.taskInfo.getCheckMD5())) {
            try {
                Pattern pat = Pattern.compile("(http://)([^/]+)(.+)");
                original = original.replaceAll(pat.pattern(), DownloadHost.HTTPS_HOST + "$3");
            } catch (Exception e) {
            }
        }

        return original;
    }

    // Headers are stored as "name==value" pairs joined by "@@"
    private void applyRequestHeaders(URLConnection conn) {
        String headers = this.taskInfo.getRequestHeaders();
        if (!TextUtils.isEmpty(headers)) {
            String[] entries = headers.split("@@");
            if (entries.length > 0) {
                String[] allEntries = entries;
                int count = entries.length;

                for (int index = 0; index < count; ++index) {
                    String entry = allEntries[index];
                    String[] pair = entry.split("==");
                    if (pair.length == 2) {
                        String key = pair[0];
                        String value = pair[1];
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            conn.setRequestProperty(key, value);
                        }
                    }
                }
            }
        }

    }

    /**
     * Provides what the worker needs from its owning task: the task data, the chunk writer and the
     * network status. It also receives the worker's events for start, completion, failure,
     * redirect, response time and segment sync.
     */
    interface WorkerCallback {
        void onSegmentStart(DownloadWorker worker, boolean inProgress, long contentLength);
        RPPDTaskInfo getTaskInfo();
        void onTaskCompleted(DownloadWorker worker);
        void onTaskFailed(DownloadWorker worker);
        boolean isNetworkAvailable();
        void onRedirect(String newUrl);
        void onPauseRequested(DownloadWorker worker);
        int getBufferCount();
        Chunk.Callback getWriter();
        void onResponseTime(long responseTime);
    }
}
