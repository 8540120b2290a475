package com.lib.mapping;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The statistics categories that the app logs to the WA statistics SDK, each with its index there.
 */
public final class NameIndexTable {

    public static final Map<String, Integer> table;

    static {
        Map<String, Integer> names = new LinkedHashMap<String, Integer>();
        names.put("corePv", 1);
        names.put("monitor", 2);
        names.put("performance", 3);
        names.put("proCore", 4);
        names.put("othwf", 5);
        table = Collections.unmodifiableMap(names);
    }

    private NameIndexTable() {
    }
}
