/*
 * Asks WindowFocusManager once whether any checker has focus, then tells every registered state
 * listener the same result, either gained or lost.
 */
package com.pp.assistant.receiver;

final class ForegroundNotifier implements Runnable {
    @Override
    public void run() {
        boolean hasFocus = WindowFocusManager.hasAnyFocus();

        for (WindowFocusManager.FocusStateListener listener : WindowFocusManager.stateListeners) {
            if (hasFocus) {
                listener.onFocusGained();
            } else {
                listener.onFocusLost();
            }
        }

    }
}
