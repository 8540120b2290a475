package com.pp.assistant.crash;

import com.lib.common.receiver.ScreenStateReceiver;
import com.pp.assistant.receiver.WindowFocusManager;

/**
 * With the screen off the app is in the background for the crash SDK; with it on again the app is
 * in front when one of its windows has focus.
 */
final class ScreenStateCallback implements ScreenStateReceiver.ScreenStateListener {

    @Override
    public void onScreenOff() {
        CrashReporter.setForeground(false);
    }

    @Override
    public void onScreenOn() {
        CrashReporter.setForeground(WindowFocusManager.hasAnyFocus());
    }

    @Override
    public void onUserPresent() {
        CrashReporter.setForeground(WindowFocusManager.hasAnyFocus());
    }
}
