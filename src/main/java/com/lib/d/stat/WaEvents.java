package com.lib.d.stat;

import com.wa.base.wa.b_2;
import com.wa.base.wa.c_2;

public final class WaEvents {

    /**
     * ev_lb is always present here, as an empty string.
     */
    public static b_2 createEvent(final String eventCategory) {

        b_2 entry = new b_2();
        entry.a("ev_ct", eventCategory);
        entry.a("ev_lb", "");
        return entry;
    }

    /**
     * Unlike the other builders, this sets no ev_lb. The ct argument is stored under "st".
     */
    public static b_2 createBootEvent(final String ct, final String src) {

        b_2 entry = new b_2();
        entry.a("ev_ct", "boot");
        entry.a("ev_ac", "start");
        entry.a("st", ct);
        entry.a("src", src);
        return entry;
    }

    public static void reportProCore(final b_2 entry, final boolean discard) {
        // The flag passed on is the inverse of discard.
        c_2.a("proCore", !discard, entry, new String[0]);
    }

    public static b_2 createActionEvent(final String eventCategory,
            final String action) {

        b_2 entry = new b_2();
        entry.a("ev_ct", eventCategory);
        entry.a("ev_ac", action);
        entry.a("ev_lb", "");
        return entry;
    }
}
