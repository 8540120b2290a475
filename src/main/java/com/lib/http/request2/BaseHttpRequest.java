/*
 * Abstract base for an HTTP request built from a LoadingItem: the constructor captures the item's
 * command id and its argument map, plus page and module names and a Gson instance for subclasses.
 * Subclasses supply the URL, the encoded request bytes and the parsing of response bytes into an
 * HttpBaseData. The static getVarStrFromBuf reads zero-terminated strings out of a ByteBuffer.
 */
package com.lib.http.request2;

import com.google.gson.Gson;
import com.lib.http.LoadingItem;
import com.lib.http.data.HttpBaseData;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Map;

public abstract class BaseHttpRequest {
    public static final char CLIENT_VERSION = 5;
    protected static final short FLAG_CLIENT = 4;
    protected static final int FLAG_RESERVED = 0;
    protected static final int PRODUCTID = 20001;
    protected final Map<String, Object> mArgs;
    protected final int mCommandId;
    protected final Gson mGson;
    protected String mModuleName;
    protected String mPageName;

    /**
     * params must be non-null; mArgs keeps the very map the item returned, so later changes to
     * that map show in this request.
     */
    public BaseHttpRequest(LoadingItem params, String pageName, String moduleName) {
        this.mGson = new Gson();
        this.mCommandId = params.getCommandId();
        Map<String, Object> args = params.getRequestArgs();
        if (args == null) {
            throw new NullPointerException("the http request args can't be null");
        }
        this.mArgs = args;
        this.mPageName = pageName;
        this.mModuleName = moduleName;
    }

    public int getCommandId() {
        return this.mCommandId;
    }

    /**
     * Defaults to false; subclasses can override it.
     */
    public boolean isEncryptByM9() {
        return false;
    }

    // Reads a zero-terminated UTF-8 string, growing the buffer as needed up to the bytes left.
    public static String getVarStrFromBuf(ByteBuffer buffer) {
        // Counts bytes up to the buffer limit.
        int leftCount = buffer.remaining();
        // An empty or exhausted buffer yields an empty string and reads nothing.
        if (leftCount <= 0) {
            return "";
        }
        int BASE_SIZE = 1024;
        int bufferSize = Math.min(BASE_SIZE, leftCount);
        byte[] strBuffer = new byte[bufferSize];
        int writeIndex = 0;
        while (true) {
            if (writeIndex < bufferSize) {
                strBuffer[writeIndex] = buffer.get();
                // A zero byte stops the scan before writeIndex advances, so the terminator is
                // consumed from the buffer but left out of the string.
                if (strBuffer[writeIndex] != (byte) 0) {
                    writeIndex++;
                    continue;
                }
            }
            // Stops on the terminator, or when the array is full and already as large as the bytes
            // left; in that case all remaining bytes become the string, and reads never pass the
            // limit.
            if (writeIndex != bufferSize || bufferSize >= leftCount) {
                break;
            }
            // Doubles the array, capped at the bytes left: with 3000 bytes remaining and no zero,
            // sizes go 1024, 2048, 3000.
            int newSize = bufferSize + bufferSize;
            if (newSize > leftCount) {
                newSize = leftCount;
            }
            byte[] temp = new byte[newSize];
            System.arraycopy(strBuffer, 0, temp, 0, strBuffer.length);
            strBuffer = temp;
            bufferSize = newSize;
        }
        try {
            return new String(strBuffer, 0, writeIndex, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public abstract String getHttpRequestUrl();

    public abstract byte[] getRequestBytes();

    public abstract HttpBaseData setResponseBytes(byte[] responseBytes);
}
