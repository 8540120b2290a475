/*
 * Performs an HTTP POST of a byte body to a URL given as a String or a RequestInfo and returns the
 * status and body as a Response. request first calls checkResponse, which opens the connection,
 * sets the method, the timeouts and a form or JSON content type, and stores the connection in the
 * connection field. request then writes the body, checks the status, reads the reply and decodes
 * octet-stream replies. When timing statistics are enabled, the first five requests handled by
 * this class are timed and their urls are added to pendingUrls, and reportError logs errors only
 * for urls in that set.
 */
package com.lib.http.request;

import com.lib.common.tool.ByteCodec;
import com.lib.http.RequestInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.registry.FallbackProvider;
import com.pp.assistant.registry.PrimaryProvider;
import com.pp.assistant.registry.ServiceRegistry;
import com.pp.assistant.stat.report.StatLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

public final class PostRequestTask extends RequestHandler {
    private static final Object octetStreamType = "application/octet-stream";
    /**
     * Counts timed requests; it is read and incremented only under the class lock.
     */
    private static int requestCount = 0;
    /**
     * Stays 0 unless timing statistics are enabled when the class loads, in which case five
     * requests are timed; with 0, no url is ever made pending and reportError logs nothing.
     */
    private static int maxRequests = 0;
    /**
     * Created by the first timed request; until then reportError returns without logging.
     */
    private static Set<String> pendingUrls;
    public HttpURLConnection connection;

    static {
        if (PPApplication.isTimingStatEnabled()) {
            maxRequests = 5;
        }
    }

    /**
     * Logs only when url is pending, then removes it. So a timed url is logged at most once per
     * add, and urls that were never timed are not logged here. A timed url stays pending after it
     * succeeds, so a later error on it, such as a bad cached reply, is still logged.
     */
    public static synchronized void reportError(int code, String url) {
        // Being static synchronized, this method holds the same class lock that request takes when
        // adding urls, and it also locks the set itself while removing.
        if (pendingUrls != null && url != null && pendingUrls.contains(url)) {
            StatLogger.logError(url, String.valueOf(code));
            synchronized (pendingUrls) {
                pendingUrls.remove(url);
            }
        }
    }

    @Override
    protected final int checkResponse(boolean formEncoded, Object target) {
        int i;
        String url = target instanceof String ? (String) target : target instanceof RequestInfo ? ((RequestInfo) target).url : "";
        if (url == null) {
            i = -1;
        } else {
            try {
                HttpURLConnection httpConnection = openConnection(target);
                if (httpConnection == null) {
                    i = -2;
                } else {
                    httpConnection.setRequestMethod("POST");
                    httpConnection.setConnectTimeout(10000);
                    httpConnection.setReadTimeout(10000);
                    // setDoOutput must be true before request calls getOutputStream, or
                    // HttpURLConnection refuses to give an output stream.
                    httpConnection.setDoOutput(true);
                    httpConnection.setDoInput(true);
                    httpConnection.setUseCaches(false);
                    httpConnection.setRequestProperty("Charset", "UTF-8");
                    // formEncoded only picks the Content-Type header; the body bytes are sent as
                    // given either way.
                    if (formEncoded) {
                        httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    } else {
                        httpConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    }
                    this.connection = httpConnection;
                    i = 0;
                }
            } catch (Throwable t) {
                reportError(-6, url);
                i = -3;
            }
        }
        return i;
    }

    @Override
    public final Response request(boolean formEncoded, Object target, byte[] body) {
        Response response;
        byte[] data;
        int i;
        long currentTimeMillis = System.currentTimeMillis();
        // A null body skips setup entirely and returns status -1610612731 without opening a
        // connection.
        if (body != null) {
            try {
                try {
                    String url = target instanceof String ? (String) target : target instanceof RequestInfo ? ((RequestInfo) target).url : "";
                    // A failed setup returns null rather than a Response; the finally block still
                    // disconnects.
                    if (checkResponse(formEncoded, target) != 0) {
                        response = null;
                    } else {
                        StringBuilder timing = null;
                        long startTime = 0;
                        // Only the first few requests are timed and reported
                        synchronized (PostRequestTask.class) {
                            if (requestCount < maxRequests) {
                                requestCount++;
                                timing = new StringBuilder(100);
                                startTime = System.currentTimeMillis();
                                if (pendingUrls == null) {
                                    pendingUrls = new HashSet<>();
                                }
                                synchronized (pendingUrls) {
                                    // The url stays in the set until reportError removes it, so an
                                    // error on a later, untimed request to the same url is still
                                    // logged.
                                    pendingUrls.add(url);
                                }
                            }
                        }
                        try {
                            int responseCode;
                            try {
                                // getOutputStream makes the connection, so an unknown host can
                                // surface here as UnknownHostException and is then logged as -2.
                                OutputStream outputStream = this.connection.getOutputStream();
                                if (timing != null) {
                                    // Timing entries are milliseconds since startTime, joined by
                                    // underscores: after connecting, after writing, after the
                                    // status line and after reading, followed by the request and
                                    // reply sizes, for example "15_20_180_240_512_4096".
                                    timing.append((System.currentTimeMillis() - startTime) + "_");
                                }
                                outputStream.write(body);
                                outputStream.flush();
                                outputStream.close();
                                if (timing != null) {
                                    timing.append((System.currentTimeMillis() - startTime) + "_");
                                }
                                responseCode = this.connection.getResponseCode();
                            } catch (UnknownHostException e) {
                                reportError(-2, url);
                                throw e;
                            } catch (SocketTimeoutException e) {
                                reportError(-8, url);
                                throw e;
                            } catch (IOException e) {
                                reportError(-40, url);
                                throw e;
                            }
                            // A non-200 status is logged with the HTTP code, and its timing is
                            // never sent, because logTiming is reached only after the body is
                            // read.
                            if (responseCode != 200) {
                                reportError(responseCode, url);
                                response = new Response(-1610612734, null);
                            } else {
                                if (timing != null) {
                                    timing.append((System.currentTimeMillis() - startTime) + "_");
                                }
                                String contentType = this.connection.getContentType();
                                DataInputStream dataInputStream;
                                ByteArrayOutputStream byteArrayOutputStream;
                                try {
                                    dataInputStream = new DataInputStream(this.connection.getInputStream());
                                    byteArrayOutputStream = new ByteArrayOutputStream();
                                    byte[] buffer = new byte[8192];
                                    while (true) {
                                        int read = dataInputStream.read(buffer, 0, 8192);
                                        if (read == -1) {
                                            break;
                                        }
                                        byteArrayOutputStream.write(buffer, 0, read);
                                    }
                                } catch (SocketTimeoutException e) {
                                    reportError(-46, url);
                                    throw e;
                                } catch (IOException e) {
                                    reportError(-44, url);
                                    throw e;
                                }
                                if (timing != null) {
                                    timing.append((System.currentTimeMillis() - startTime) + "_" + body.length + "_" + byteArrayOutputStream.size());
                                    // The timing line is sent once per timed request, and only
                                    // after a 200 reply has been read in full.
                                    StatLogger.logTiming(url, timing.toString());
                                }
                                dataInputStream.close();
                                data = byteArrayOutputStream.toByteArray();
                                // The status starts as success here, so non-octet-stream replies
                                // keep it; only a null from decode or gunzip turns it into
                                // -1610612730.
                                i = 1;
                                // Octet-stream bodies go through the registry's decoders and ByteCodec
                                if (octetStreamType.equals(contentType)) {
                                    ServiceRegistry registry = ServiceRegistry.getInstance();
                                    FallbackProvider fallbackProvider = registry.fallbackProvider;
                                    // The fallback decoder is tried first and the primary only if
                                    // the fallback cannot decode; if neither can, the bytes go to
                                    // gunzip unchanged.
                                    if (FallbackProvider.canDecode(data)) {
                                        data = registry.fallbackProvider.decode(data);
                                    } else {
                                        PrimaryProvider primaryProvider = registry.primaryProvider;
                                        if (PrimaryProvider.canDecode(data)) {
                                            PrimaryProvider primaryProviderRef = registry.primaryProvider;
                                            data = PrimaryProvider.decode(data);
                                        }
                                    }
                                    if (data == null) {
                                        i = -1610612730;
                                    } else {
                                        data = ByteCodec.gunzip(data);
                                        if (data == null) {
                                            i = -1610612730;
                                        }
                                    }
                                }
                                response = new Response(i, data);
                            }
                        } catch (IOException e) {
                            response = new Response(-1610612734, null);
                        }
                    }
                } catch (Throwable t) {
                    // Any other throwable becomes status -1610612732 instead of propagating.
                    response = new Response(-1610612732, null);
                }
                return response;
            } finally {
                // Once the body is non-null, this disconnects on every path, including after a
                // failed setup.
                if (this.connection != null) {
                    this.connection.disconnect();
                }
            }
        }
        response = new Response(-1610612731, null);
        return response;
    }
}
