/*
 * Posts Runnables to one of four handlers chosen by an integer code: the main looper, a compute
 * handler, a background thread, or an I/O handler. Only background tasks are wrapped in
 * GuardedRunnable before posting. getElapsedMillis reports time measured from startTime.
 */
package com.wa.base.wa.thread;

import android.os.Handler;
import android.os.Looper;

public final class ThreadDispatcher {
    private static long startTime = 0L;

    public static Looper getBackgroundLooper() {
        return BackgroundThread.getHandler().getLooper();
    }

    /**
     * Created when the class loads and bound to the main looper, so tasks posted with code 1 run
     * on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    // 1 = main thread, 2 = computing thread, 3 = background thread, 4 = io thread
    public static void postOnThread(int thidType, Runnable r) {

        // Any code other than 1 to 4 leads to no post, so the task never runs.
        if (thidType == 1) {
            mainHandler.post(r);
        } else if (thidType == 2) {
            ComputeHandler.getHandler().post(r);
        } else if (thidType == 3) {
            BackgroundThread.getHandler().post(new GuardedRunnable(r));
        } else if(thidType == 4) {
            IoHandler.getHandler().post(r);
        } else {
            new Throwable();
        }
    }

    public static long getElapsedMillis() {
        // Returns 0 while startTime is still 0; otherwise it returns the wall-clock milliseconds
        // that have passed since startTime.
        return startTime != 0L ? System.currentTimeMillis() - startTime : 0;
    }
}
