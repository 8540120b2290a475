package com.pp.assistant.manager;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which home navigation entries were opened in this run, so their "new" marks stay
 * off until the home page that owns them is destroyed.
 */
public final class HomeNavManager {

    private static final HomeNavManager instance = new HomeNavManager();

    public Set<Integer> navMarks;

    private HomeNavManager() {
    }

    public static HomeNavManager getInstance() {
        return instance;
    }

    public synchronized void markNav(int nav) {
        if (navMarks == null) {
            navMarks = new HashSet<Integer>();
        }
        navMarks.add(nav);
    }
}
