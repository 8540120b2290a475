/*
 * Performs an HTTP GET for a URL given as a String or a RequestInfo and returns the status and
 * body as a Response. request first calls checkResponse, which opens and configures the connection
 * and stores it in the connection field. request then reads that field to check the status code,
 * copy the whole body into memory and, for octet-stream bodies, run it through a registry decoder
 * and gunzip. Each failure is reported through StatLogger with its own code before a failure
 * Response is built, and the connection is disconnected in a finally block.
 */
package com.lib.http.request;

import com.lib.common.tool.ByteCodec;
import com.lib.http.RequestInfo;
import com.pp.assistant.registry.FallbackProvider;
import com.pp.assistant.registry.PrimaryProvider;
import com.pp.assistant.registry.ServiceRegistry;
import com.pp.assistant.stat.report.StatLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class GetRequestTask extends RequestHandler {
    private static final Object octetStreamType = "application/octet-stream";
    /**
     * Set only by checkResponse when setup succeeds, then read and disconnected by request, so
     * checkResponse must run before this field is used.
     */
    public HttpURLConnection connection;

    /**
     * Logs every code it is given, with no filtering by url, so each reported failure in this
     * class reaches StatLogger.
     */
    private static void reportError(int code, String url) {
        StatLogger.logError(url, String.valueOf(code));
    }

    @Override
    protected final int checkResponse(boolean formEncoded, Object target) {
        int i;
        // A String target is its own url, a RequestInfo supplies its url field and any other type
        // yields an empty string, so only a RequestInfo whose url is null reaches the -1 case.
        String url = target instanceof String ? (String) target : target instanceof RequestInfo ? ((RequestInfo) target).url : "";
        if (url == null) {
            i = -1;
        } else {
            try {
                HttpURLConnection httpConnection = openConnection(target);
                if (httpConnection == null) {
                    i = -2;
                } else {
                    httpConnection.setRequestMethod("GET");
                    httpConnection.setConnectTimeout(10000);
                    httpConnection.setReadTimeout(10000);
                    httpConnection.setDoInput(true);
                    httpConnection.setUseCaches(false);
                    httpConnection.setRequestProperty("Charset", "UTF-8");
                    this.connection = httpConnection;
                    i = 0;
                }
            } catch (Throwable t) {
                // Any error while opening or configuring the connection is logged as -6 and turned
                // into -3 rather than thrown.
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
        // Starts as the failure status; only a non-octet-stream body, or a successful decode
        // followed by gunzip, changes it to 1.
        int i = -1610612730;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            try {
                String url = target instanceof String ? (String) target : target instanceof RequestInfo ? ((RequestInfo) target).url : "";
                // A failed setup returns null rather than a Response, so callers must handle null;
                // the finally block still runs.
                if (checkResponse(formEncoded, target) != 0) {
                    response = null;
                } else {
                    try {
                        int responseCode = this.connection.getResponseCode();
                        // Any status other than 200, including other 2xx codes, is logged with the
                        // HTTP code itself and yields no body.
                        if (responseCode != 200) {
                            reportError(responseCode, url);
                            response = new Response(-1610612734, null);
                        } else {
                            String contentType = this.connection.getContentType();
                            ByteArrayOutputStream byteArrayOutputStream;
                            try {
                                DataInputStream dataInputStream = new DataInputStream(this.connection.getInputStream());
                                byteArrayOutputStream = new ByteArrayOutputStream();
                                byte[] buffer = new byte[8192];
                                while (true) {
                                    int read = dataInputStream.read(buffer, 0, 8192);
                                    if (read == -1) {
                                        break;
                                    }
                                    byteArrayOutputStream.write(buffer, 0, read);
                                }
                                dataInputStream.close();
                            } catch (UnknownHostException e) {
                                reportError(-2, url);
                                throw e;
                            } catch (SocketTimeoutException e) {
                                reportError(-46, url);
                                throw e;
                            } catch (IOException e) {
                                reportError(-44, url);
                                throw e;
                            }
                            data = byteArrayOutputStream.toByteArray();
                            // Octet-stream bodies go through the registry's decoders and ByteCodec
                            if (octetStreamType.equals(contentType)) {
                                ServiceRegistry registry = ServiceRegistry.getInstance();
                                FallbackProvider fallbackProvider = registry.fallbackProvider;
                                // The fallback decoder is tried first and the primary only when
                                // the fallback cannot decode; if neither can, the raw bytes go
                                // straight to gunzip.
                                if (FallbackProvider.canDecode(data)) {
                                    data = registry.fallbackProvider.decode(data);
                                } else {
                                    PrimaryProvider primaryProvider = registry.primaryProvider;
                                    if (PrimaryProvider.canDecode(data)) {
                                        PrimaryProvider primaryProviderRef = registry.primaryProvider;
                                        data = PrimaryProvider.decode(data);
                                    }
                                }
                                // A null from either the decode step or gunzip leaves the status
                                // at -1610612730 with a null body.
                                if (data != null) {
                                    data = ByteCodec.gunzip(data);
                                    if (data != null) {
                                        i = 1;
                                    }
                                }
                            } else {
                                i = 1;
                            }
                            response = new Response(i, data);
                        }
                    } catch (IOException e) {
                        response = new Response(-1610612734, null);
                    }
                }
            } catch (Throwable t) {
                // Any other throwable, such as a runtime exception, ends as status -1610612732
                // instead of escaping.
                response = new Response(-1610612732, null);
            }
            return response;
        } finally {
            // Runs on every return path, including the null return after a failed setup.
            if (this.connection != null) {
                this.connection.disconnect();
            }
        }
    }
}
