package com.pp.plugin.launcher.guide;

/**
 * Stand-in for the launcher plug-in's guide (no registry serves the plug-in): it records which
 * guide was asked for last; the plug-in's own guide window is not rebuilt.
 */
public final class LauncherHelper {

    /** The guide type last asked for, 0 when none. */
    public static volatile int lastGuideType;

    /**
     * @param type the guide to show, e.g. 2 after a game download
     */
    public static void showGuide(int type) {
        lastGuideType = type;
    }
}
