package com.uc.crashsdk.export;

/**
 * Stand-in for the UC crash SDK's log type bits (the SDK is not served by any registry): a log
 * type is a mask of NATIVE, JAVA and UNEXP (an exit without a caught crash).
 */
public final class LogType {
    public static final int NATIVE = 1;
    public static final int JAVA = 16;
    public static final int UNEXP = 256;

    private LogType() {
    }

    public static boolean isForNative(int type) {
        return (type & NATIVE) != 0;
    }

    public static boolean isForJava(int type) {
        return (type & JAVA) != 0;
    }

    public static boolean isForUnexp(int type) {
        return (type & UNEXP) != 0;
    }
}
