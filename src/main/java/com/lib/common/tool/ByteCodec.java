/*
 * Converts byte arrays to and from uppercase hex text and inflates gzip data held in memory; the
 * static methods share no state.
 */
package com.lib.common.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class ByteCodec {
    /**
     * Each byte is masked to 0..255 and padded to two digits, so bytes -1 and 10 give "ff" and
     * "0a", which are uppercased to "FF0A"; null or empty input gives "", not null.
     */
    public static String toHex(byte[] bDigest) {
        String strHexDigest = "";
        if (bDigest == null || bDigest.length == 0)
            return strHexDigest;
        StringBuilder hex = new StringBuilder(2 * bDigest.length);
        for (int i = 0; i < bDigest.length; i++) {
            String s = Integer.toHexString((int) (0x000000FF & bDigest[i]));
            if (s.length() == 1) {
                hex.append('0');
            }
            hex.append(s);
        }
        strHexDigest = hex.toString();
        return strHexDigest.toUpperCase();
    }

    public static byte[] fromHex(String digest) {
        byte[] bDigest;
        if (digest == null || digest.length() == 0)
            return null;
        // Two characters make one byte, so an odd final character is ignored; null or empty input
        // returns null, and a non-hex character makes Byte.decode throw.
        bDigest = new byte[digest.length() / 2];
        for (int i = 0; i < bDigest.length; i++) {
            String num1 = digest.substring(2 * i, 2 * i + 1);
            String num2 = digest.substring(2 * i + 1, 2 * i + 2);
            // For "F0" this gives 15 << 4 | 0 = 240, which the cast stores as -16.
            bDigest[i] = (byte) ((Byte.decode("0x" + num1) << 4)
                    | Byte.decode("0x" + num2));
        }
        return bDigest;
    }
    
  //gzip 解压缩数据  
    public static byte[] gunzip(byte[] data) {  
        byte[] b = null;  
        GZIPInputStream gzip = null;
        ByteArrayOutputStream bos = null;
        // An IOException, such as one from corrupt or truncated data, is swallowed and null is
        // returned rather than partial output.
        try {  
            gzip = new GZIPInputStream(new ByteArrayInputStream(data));  
            bos = new ByteArrayOutputStream(data.length / 2);  
            byte[] tmp = new byte[8 * 1024];  
            int size = 0;  
            while ((size = gzip.read(tmp, 0, tmp.length)) != -1) {  
                bos.write(tmp, 0, size);  
            }  
            b = bos.toByteArray();  
        } catch (IOException e) {  
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }
        return b;  
    }  
}
