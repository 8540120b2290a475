package com.wa.base.wa.thread;

/**
 * Stand-in for the WA statistics SDK's task wrapper (the maker's SDK, on no registry): a task that
 * fails doesn't take the SDK's background thread down with it.
 */
final class GuardedRunnable implements Runnable {
    private final Runnable task;

    GuardedRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            // the records of a failed task stay for the next one
        }
    }
}
