package com.pp.assistant.accessibility.autoinstall;

/**
 * The state of the auto install guide: whether the user was sent to the settings to turn it on,
 * and whether the guide is active over the app.
 */
public final class AutoInstallHelper {

    private static volatile boolean guideRequested;
    private static volatile boolean active;

    public static void setGuideRequested(boolean requested) {
        guideRequested = requested;
    }

    public static boolean isGuideRequested() {
        return guideRequested;
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
