package com.pp.assistant.huichuan.ad;

/**
 * The app's one HuiChuan ad manager.
 */
public class AdManager extends AdManagerBase {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }
}
