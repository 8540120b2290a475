package com.lib.common.tool.error;

import java.util.HashMap;
import java.util.Map;

/**
 * The codes that the statistics upload reports for the collect server's error messages.
 */
public final class ErrorCodes {

    private static final Map<String, String> codeMap = new HashMap<String, String>();

    static {
        codeMap.put("empty data", "1");
        codeMap.put("bad data", "2");
        codeMap.put("server busy", "3");
    }

    private ErrorCodes() {
    }

    public static Map<String, String> getCodeMap() {
        return codeMap;
    }
}
