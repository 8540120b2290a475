/*
 * Stateless helpers that turn values into strings: nanosecond counts into dotted unit groups, maps
 * into URL query strings, bytes into lowercase hex, and URLs into their scheme and host. md5
 * passes its digest through toHexString, giving a 32-character hex string. encodeParams uses
 * nullToEmpty for map values and reports an encoding failure through ALog.
 */
package anet.channel.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Codec related utilities
 *
 */
public final class CodecUtils {

    /**
     * Formats nanoseconds as seconds, milliseconds, microseconds and nanoseconds separated by dots
     */
    public static String formatNanos(long nanos) {

        StringBuilder sb = new StringBuilder(16);
        long unit = 1000000000;
        do {
            sb.append(nanos / unit).append('.');
            nanos %= unit;
            unit /= 1000;
        } while (unit > 0);
        // Drops the dot that follows the last group.
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * encode http request params
     */
    public static String encodeParams(Map<String, String> params, String charset) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder paramsBuilder = new StringBuilder(64);
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Entries with null keys are skipped, and null values are encoded as empty
                // strings.
                if (param.getKey() == null) {
                    continue;
                }
                // URLEncoder writes a space as "+", and only the value has it replaced by "%20";
                // for example, {"a b": "c d"} gives "a+b=c%20d".
                paramsBuilder.append(URLEncoder.encode(param.getKey(), charset))
                        .append('=').append(URLEncoder.encode(nullToEmpty(param.getValue()), charset)// avoid null value
                        .replace("+", "%20"))
                        .append('&');

            }
            // Removes the '&' that follows the last pair.
            paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
        } catch (UnsupportedEncodingException e) {
            // On an unsupported charset the error is logged, and whatever was built before the
            // failure is returned.
            ALog.logErrorWithThrowable("Request","format params failed", null, e);
        }
        return paramsBuilder.toString();
    }

   
    /**
     * hex string
     */
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHexString(byte[] bytes) {
        String hexStr;
        if (bytes == null) {
            hexStr = "";
        } else {
            final char[] hexDigits = HEX_DIGITS;
            // Each byte becomes two hex characters, so the array is twice the byte count.
            char[] value = new char[bytes.length << 1];
            int index = 0;
            for (int i = 0; i < bytes.length; ++i) {
                // Masking with 0xf0 before the unsigned shift keeps a negative byte within 0 to
                // 15; for example, byte -1 (0xff) gives "ff".
                value[index++] = hexDigits[(bytes[i] & 0xf0) >>> 4];
                value[index++] = hexDigits[bytes[i] & 0xf];
            }
            hexStr = new String(value);
        }
        return hexStr;
    }

    /**
     * Concatenates the strings into one, sizing the builder up front
     */
    public static String concat(String... strings) {
        int finalLength = 0;
        for (int i = 0; i < strings.length; i++) {
            // Null entries add nothing to the initial capacity, but StringBuilder still appends
            // them as the text "null".
            finalLength += strings[i] == null ? 0 : strings[i].length();
        }
        StringBuilder builder = new StringBuilder(finalLength);
        for (int i = 0; i < strings.length; i++) {
            builder.append(strings[i]);
        }
        return builder.toString();
    }

    /**
     * parse url to get scheme and host
     *
     * @return return a string array with its length 2 if succeed, otherwise null is returned
     */
    public static String[] parseSchemeAndHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A scheme-relative URL such as "//host/x" is treated as http.
            if (url.startsWith("//")) {
                url = "http:" + url;
            }
            int schemeIndex = url.indexOf("://");
            if (schemeIndex != -1) {
                String scheme = url.substring(0, schemeIndex);
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    String[] schemeAndHost = new String[2];
                    schemeAndHost[0] = scheme;
                    int hostEnd;
                    int len = url.length();
                    // The host ends at the first '/', ':', '?' or '#', so any port, path, query or
                    // fragment is dropped.
                    for (hostEnd = schemeIndex + 3; hostEnd < len; hostEnd++) {
                        char c = url.charAt(hostEnd);
                        if (c == '/' || c == ':' || c == '?' || c == '#') {
                            schemeAndHost[1] = url.substring(schemeIndex + 3, hostEnd);
                            return schemeAndHost;
                        }
                    }
                    if (hostEnd == len) {
                        schemeAndHost[1] = url.substring(schemeIndex + 3);
                        return schemeAndHost;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Return an empty string on a null string.
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * get the MD5 hex digest of a rawUrl
     *
     * @return null if failed
     */
    public static String md5(String rawUrl) {
        String detectText = null;
        if (rawUrl != null) {
            try {
                // Hashes the UTF-8 bytes of the input; if either checked exception is thrown,
                // detectText stays null.
                final MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] md5Result = md5.digest(rawUrl.getBytes("utf-8"));
                detectText = CodecUtils.toHexString(md5Result);
            } catch (UnsupportedEncodingException ignore) {
            } catch (NoSuchAlgorithmException ignore) {
            }
        }
        return detectText;
    }
}
