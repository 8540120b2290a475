package com.pp.assistant.manager;

/**
 * State shared by the app buttons: openClicked is set once the user opened an installed app from
 * one of them.
 */
public final class AppStateManager {

    private static final AppStateManager instance = new AppStateManager();

    public volatile boolean openClicked;

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return instance;
    }
}
