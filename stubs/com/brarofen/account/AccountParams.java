package com.brarofen.account;

import android.os.Bundle;

/**
 * Stand-in for the account SDK's request to show its sign-in screens: which page to open, what to
 * show, and extras for the screens.
 */
public class AccountParams {
    public enum Page {
        LOG_IN, TEL_REGISTER
    }

    private final String from;
    private final Bundle bundle = new Bundle();
    private Page page = Page.LOG_IN;
    private boolean showGuide;
    private boolean showProfile;

    public AccountParams(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public void setShowProfile(boolean showProfile) {
        this.showProfile = showProfile;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
