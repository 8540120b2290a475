/*
 * Keeps focus checkers and focus listeners in concurrent queues. hasAnyFocus is true when at least
 * one checker reports focus. dispatchFocusState posts a ForegroundNotifier that passes that answer
 * to every listener, and a newly added listener is told the current state at once instead of
 * waiting for the next dispatch.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.PPApplication;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class WindowFocusManager {

    public interface FocusChecker {
        boolean hasFocus();
    }

    public interface FocusStateListener {
        void onFocusGained();

        void onFocusLost();
    }

    private static ConcurrentLinkedQueue<FocusChecker> focusCheckers = new ConcurrentLinkedQueue<>();

    static ConcurrentLinkedQueue<FocusStateListener> stateListeners = new ConcurrentLinkedQueue<>();

    public static void dispatchFocusState() {
        PPApplication.post(new ForegroundNotifier());
    }

    public static void addFocusChecker(FocusChecker check) {
        if (!focusCheckers.contains(check)) {
            focusCheckers.add(check);
        }
    }

    public static void addStateListener(FocusStateListener listener) {
        // The contains check keeps a listener from being queued twice, but the immediate callback
        // below runs even for a listener already present.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
        if (hasAnyFocus()) {
            listener.onFocusGained();
        } else {
            listener.onFocusLost();
        }
    }

    public static void removeFocusChecker(FocusChecker check) {
        focusCheckers.remove(check);
    }

    public static boolean hasAnyFocus() {
        for (FocusChecker check : focusCheckers) {
            if (check.hasFocus()) {
                return true;
            }
        }
        return false;
    }

}
