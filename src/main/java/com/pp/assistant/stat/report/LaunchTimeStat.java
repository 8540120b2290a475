package com.pp.assistant.stat.report;

/**
 * Times of one start, all SystemClock.uptimeMillis() values or differences of them in ms:
 * PPApplication stamps the app's start and created times, PPMainActivity its attach time, the
 * cost of each of its lifecycle steps and the delayed init, and reports them once.
 */
public final class LaunchTimeStat {

    public static long appStartTime;
    public static long appCreatedTime;
    public static long activityAttachTime;
    public static long createCost;
    public static long startCost;
    public static long resumeCost;
    public static long focusCost;
    public static long delayInitTime;
    public static long delayInitCost;
    public static boolean showedGuide;
    public static boolean showedSplash;

    private LaunchTimeStat() {
    }

    /**
     * 1 when the start showed the guide, 2 when it showed the splash, else 0.
     */
    public static int getLaunchType() {
        return showedGuide ? 1 : (showedSplash ? 2 : 0);
    }
}
