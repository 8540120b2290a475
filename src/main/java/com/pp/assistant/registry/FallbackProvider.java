package com.pp.assistant.registry;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The masked reply format: the bytes "PPF" followed by the body, each byte XORed with 0x5A.
 * encrypt masks a text the same way and gives it as Base64.
 */
public final class FallbackProvider {

    private static final byte[] MAGIC = {'P', 'P', 'F'};
    private static final byte MASK = 0x5A;

    public static boolean canDecode(byte[] data) {
        return data != null && data.length >= MAGIC.length
                && Arrays.equals(Arrays.copyOf(data, MAGIC.length), MAGIC);
    }

    public byte[] decode(byte[] data) {
        if (!canDecode(data)) {
            return null;
        }
        return mask(Arrays.copyOfRange(data, MAGIC.length, data.length));
    }

    public String encrypt(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(mask(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static byte[] mask(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= MASK;
        }
        return bytes;
    }
}
