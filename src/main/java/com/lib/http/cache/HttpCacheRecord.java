package com.lib.http.cache;

/**
 * One cached response: expires is -1 (kept for good) or its lifetime in ms from saveTime.
 */
public final class HttpCacheRecord {
    public int commandId;
    public String uniqueId;
    public long expires;
    public long saveTime;
    public byte[] content;
}
