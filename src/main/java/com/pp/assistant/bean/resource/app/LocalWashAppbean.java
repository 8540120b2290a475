package com.pp.assistant.bean.resource.app;

/**
 * An installed package sent for the wash (genuine package) check: its name and signing hex.
 */
public class LocalWashAppbean {
    public String packageName;
    public String signature;
}
