package com.pp.assistant.manager;

/**
 * Tells the home list how the main screen's pager moves, so it can hold back work while the user
 * swipes between tabs. It holds one listener, the home list shown last.
 */
public final class HomeStateManager {

    public interface Listener {
        void onHomePagerScrollLeft();

        void onHomeViewPagerIdle();

        void onHomeViewPagerScroll();
    }

    private static final HomeStateManager instance = new HomeStateManager();

    public Listener listener;

    private HomeStateManager() {
    }

    public static HomeStateManager getInstance() {
        return instance;
    }

    /**
     * The pager moved by offset pixels; a move away from the home tab to the left is told first.
     */
    public void onPagerScrolled(int offset) {
        Listener current = listener;
        if (current != null) {
            if (offset < 0) {
                current.onHomePagerScrollLeft();
            }
            current.onHomeViewPagerScroll();
        }
    }

    public void onPagerIdle() {
        Listener current = listener;
        if (current != null) {
            current.onHomeViewPagerIdle();
        }
    }
}
