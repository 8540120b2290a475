package com.wa.base.wa.a;

import com.wa.base.wa.component.WaStatService;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for the WA statistics SDK's adapter (the maker's SDK, on no registry): what the app
 * hands the SDK (WaLogger.setAdapter) so that it keeps and uploads the records the app's way.
 */
public abstract class a {

    /** Posts data to url once the app's way; the answer, or the failure, in the response. */
    public abstract a$b a(String url, byte[] data);

    /** Called once when handed to the SDK: the app sets the SDK's configuration. */
    public abstract void a();

    /** Writes data as the whole content of file. */
    public abstract boolean a(byte[] data, File file);

    /** Reads the whole content of file. */
    public abstract byte[] a(File file);

    public abstract byte[] a(byte[] data);

    /** The app's id at the collect server. */
    public abstract String b();

    public abstract byte[] b(byte[] data);

    /** True while Wi-Fi is connected. */
    public abstract boolean c();

    /** The upload body made from the records. */
    public abstract byte[] c(byte[] data);

    /** True while mobile data is connected. */
    public abstract boolean d();

    /** The folder where the records wait for their upload. */
    public abstract String e();

    /** The device's id at the collect server. */
    public abstract String f();

    /** The collect addresses, tried in order. */
    public abstract String[] g();

    public abstract HashMap<String, String> h();

    public abstract Class<? extends WaStatService> i();
}
