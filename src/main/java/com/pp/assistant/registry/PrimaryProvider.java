package com.pp.assistant.registry;

import java.util.Arrays;

/**
 * The plain reply format: the bytes "PPP" followed by the body as it is.
 */
public final class PrimaryProvider {

    private static final byte[] MAGIC = {'P', 'P', 'P'};

    public static boolean canDecode(byte[] data) {
        return data != null && data.length >= MAGIC.length
                && Arrays.equals(Arrays.copyOf(data, MAGIC.length), MAGIC);
    }

    public static byte[] decode(byte[] data) {
        if (!canDecode(data)) {
            return null;
        }
        return Arrays.copyOfRange(data, MAGIC.length, data.length);
    }
}
