package com.wa.base.wa.config;

/**
 * Stand-in for the WA statistics SDK's category configuration (the maker's SDK, on no registry):
 * the category's index, when its records may be uploaded (f: UPLOAD_ANY_NETWORK or
 * UPLOAD_WIFI_ONLY) and a flag the app sets for some categories (l), which the stand-in keeps.
 */
public class b {
    public static final int UPLOAD_ANY_NETWORK = 0;
    public static final int UPLOAD_WIFI_ONLY = 1;

    public final int index;
    public int f = UPLOAD_WIFI_ONLY;
    public boolean l;

    public b(int index) {
        this.index = index;
    }
}
