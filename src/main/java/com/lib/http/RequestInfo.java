package com.lib.http;

import java.net.URL;

/**
 * A URL whose host HTTP-DNS resolved to an IPv4 address; the request goes to that address, the
 * URL keeps the host name.
 */
public final class RequestInfo {

    public final String url;

    public final byte[] ip;

    public RequestInfo(String url, byte[] ip) {
        this.url = url;
        this.ip = ip;
    }

    /**
     * The URL's host name, or null for a malformed URL.
     */
    public final String getHost() {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }
}
