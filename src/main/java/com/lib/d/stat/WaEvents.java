/*
 * Builds WaLogEntry maps keyed by "ev_ct" (category) and, where given, "ev_ac" (action). The boot
 * event also stores the start type and source. reportProCore logs an entry under the "proCore"
 * category, passing the negation of discard as WaLogger's flag.
 */
package com.lib.d.stat;

import com.wa.base.wa.WaLogEntry;
import com.wa.base.wa.WaLogger;

public final class WaEvents {

    public static WaLogEntry createEvent(final String eventCategory) {

        WaLogEntry entry = new WaLogEntry();
        entry.put("ev_ct", eventCategory);
        // "ev_lb" is always present as an empty string, so consumers find the key even without a
        // label.
        entry.put("ev_lb", "");
        return entry;
    }

    public static WaLogEntry createBootEvent(final String ct, final String src) {

        WaLogEntry entry = new WaLogEntry();
        entry.put("ev_ct", "boot");
        entry.put("ev_ac", "start");
        entry.put("st", ct);
        entry.put("src", src);
        return entry;
    }

    public static void reportProCore(final WaLogEntry entry, final boolean discard) {
        WaLogger.log("proCore", !discard, entry, new String[0]);
    }

    public static WaLogEntry createActionEvent(final String eventCategory,
            final String action) {

        WaLogEntry entry = new WaLogEntry();
        entry.put("ev_ct", eventCategory);
        entry.put("ev_ac", action);
        entry.put("ev_lb", "");
        return entry;
    }
}
