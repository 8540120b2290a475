/*
 * Scrambles a byte array with a per-call random salt and a keystream built from the keyPartA
 * table. The output is a fixed 4-byte header, 4 salt bytes, the scrambled data and a 2-byte
 * checksum. Each call draws a fresh SecureRandom value, so equal inputs give different outputs.
 */
package com.lib.common.tool;

import java.security.SecureRandom;

/**
 * 简单加密算法
 */
public final class Scrambler
{
    public static final int[] keyPartA = {
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    public static final int[] keyPartB = {
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    
    private static final String[] codeTable = {
        "470004",
        "560034",
        "560004",
        "440050",
        "560050",
        "590020",
        "560034",
        "440004",
        "440020",
        "590020",
        "470004",
        "440020",
        "440004",
        "590020",
        "560050",
        "560020"
    };
    
    public static byte[] encrypt(byte[] byteInput)
    {
        int[] Z = { keyPartA[0], keyPartA[1], keyPartA[2], keyPartA[3],
                keyPartA[4], keyPartA[5], keyPartA[6], keyPartA[7] };

        int[] c = { keyPartA[8], keyPartA[9], keyPartA[10], keyPartA[11],
                keyPartA[12], keyPartA[13], keyPartA[14], keyPartA[15] };

        byte[] m = new byte[8];

        int random = new SecureRandom().nextInt();


        m[0] = (byte) ((random >> 24) & 0xff);
        m[1] = (byte) ((random >> 16) & 0xff);
        m[2] = (byte) ((random >> 8) & 0xff);
        m[3] = (byte) (random & 0xff);

        // This salt half is derived from the first by fixed offsets and is not stored, so the four
        // salt bytes written out suffice to rebuild all eight.
        m[4] = (byte) ((87 + m[0]) % 256);
        m[5] = (byte) ((29 + m[1]) % 256);
        m[6] = (byte) ((171 + m[2]) % 256);
        m[7] = (byte) ((148 + m[3]) % 256);

        int size = byteInput.length;

        // size + 10 is header 4, salt 4, the data, then checksum 2; data starts at offset 8 =
        // m.length, e.g. 5 input bytes give 15 output bytes.
        byte[] byteOutput = new byte[size + 10];

        byteOutput[0] = 0x6d;
        byteOutput[1] = 0x39;
        byteOutput[2] = 0x30;
        byteOutput[3] = 0x1f;

        byteOutput[4] = m[0];
        byteOutput[5] = m[1];
        byteOutput[6] = m[2];
        byteOutput[7] = m[3];

        int y = 0;
        for (int i = 0; i < size; ++i) {
            // At i = 0, 8, 16 and so on, each Z entry advances by its c and m entries, giving
            // every 8-byte block new keystream. Signed m bytes can make an entry negative, but %
            // 256 only shifts by multiples of 256, so the low eight bits used below match the true
            // sum.
            if (i % Z.length == 0) {
                Z[0] = (Z[0] + c[0] + m[0]) % 256;
                Z[1] = (Z[1] + c[1] + m[1]) % 256;
                Z[2] = (Z[2] + c[2] + m[2]) % 256;
                Z[3] = (Z[3] + c[3] + m[3]) % 256;

                Z[4] = (Z[4] + c[4] + m[4]) % 256;
                Z[5] = (Z[5] + c[5] + m[5]) % 256;
                Z[6] = (Z[6] + c[6] + m[6]) % 256;
                Z[7] = (Z[7] + c[7] + m[7]) % 256;
            }

            int t = byteInput[i] & 0xff;
            byteOutput[i + m.length] = (byte) ((t ^ Z[i % Z.length]) & 0xff);
            // y ends as the XOR of all plain bytes.
            y ^= t;
        }

        // With empty input the loop never runs, y is 0 and these two bytes are the first two key
        // bytes unchanged.
        byteOutput[byteOutput.length - 2] = (byte) ((y ^ Z[0]) & 0xff);
        byteOutput[byteOutput.length - 1] = (byte) ((y ^ Z[1]) & 0xff);

        return byteOutput;
    }
}
