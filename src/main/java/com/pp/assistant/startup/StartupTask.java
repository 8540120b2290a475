package com.pp.assistant.startup;

/**
 * One step of a startup sequence. StartupManager runs a task inline when its delay is 0, and
 * otherwise schedules it that many milliseconds later.
 */
public abstract class StartupTask implements Runnable {

    /**
     * The title shown in the sequence, for example "初始化GUID(延时1秒)".
     */
    protected final String title;
    private final long delay;

    protected StartupTask(String title) {
        this(title, 0L);
    }

    protected StartupTask(String title, long delay) {
        this.title = title;
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    @Override
    public abstract void run();

    @Override
    public String toString() {
        return title;
    }
}
