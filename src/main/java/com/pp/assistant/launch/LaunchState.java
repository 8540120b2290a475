package com.pp.assistant.launch;

import com.pp.assistant.stat.report.LaunchTimeStat;

/**
 * Whether the app is still starting: true until the home screen's delayed init has run.
 */
public final class LaunchState {

    private static final LaunchState instance = new LaunchState();

    public boolean isLaunching = true;

    public static LaunchState getInstance() {
        instance.isLaunching = LaunchTimeStat.delayInitTime == 0L;
        return instance;
    }
}
