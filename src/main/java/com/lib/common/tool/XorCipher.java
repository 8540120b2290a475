/*
 * XOR-scrambles UTF-8 text with a key and wraps the result in Base64; decrypt reverses encrypt for
 * the same key. Both return null on any exception, including a null argument.
 */
package com.lib.common.tool;

public final class XorCipher {
    
    /**
     * 加密算法
     */
    public static String encrypt(String str, String key) {
        String enCodeStr = null;
        try {
            byte[] byteSource = str.getBytes("utf-8");
            byte[] byteKey = key.getBytes("utf-8"); 
            byte[] encryptBytes = xorBytes(byteSource, byteKey);
            enCodeStr = Base64Util.encode(encryptBytes);
        } catch (Exception e) {
        }
        return enCodeStr;
    }

    /**
     * Applies each key byte in turn to every byte, which equals one XOR with all key bytes
     * combined: key "ab" gives 0x61 ^ 0x62 = 0x03. An empty key returns the input array itself.
     */
    private static byte[] xorBytes(byte[] bytesSource, byte[] bytesKey) {
        byte[] buffer = bytesSource;
        for (int i = 0; i < bytesKey.length; i++) {
            byte key = bytesKey[i];
            byte[] kBuff = new byte[buffer.length];
            for (int j = 0; j < buffer.length; j++) {
                kBuff[j] = (byte) (key ^ buffer[j]);
            }
            buffer = kBuff;
        }
        return buffer;
    }

    /**
     * 解密算法
     */
    public static String decrypt(String res, String key) {
        String decryptStr = null;
        try {
            byte[] byteSource = Base64Util.decode(res);
            byte[] byteKey = key.getBytes("utf-8");
            byte[] decryptBytes = xorBytes(byteSource, byteKey);
            decryptStr = new String(decryptBytes, "utf-8");
        } catch (Exception e) {
        }
        return decryptStr;
    }
}
