package com.pp.assistant.controller;

import android.os.Looper;
import android.os.MessageQueue;

import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.startup.DelayInitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the main screen's delayed setup (DelayInitCallback.onStartupDone) once the main thread has
 * drawn the first frame and has nothing else queued.
 */
public final class StartupController {

    private static DelayInitCallback pending;
    private static final List<Runnable> afterSplash = new ArrayList<Runnable>();

    /**
     * Called at the end of the main screen's onCreate. The setup runs when the main thread's queue
     * is idle for the first time, once for this callback.
     */
    public static void onMainCreated(DelayInitCallback callback) {
        pending = callback;
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                runPending();
                return false;
            }
        });
    }

    /**
     * Runs the work on the main thread now, or, while the open-screen splash is showing, once it
     * has closed (launch dialogs must not cover the splash).
     */
    public static void runAfterSplash(Runnable work) {
        synchronized (afterSplash) {
            if (PPMainActivity.isSplashShown()) {
                afterSplash.add(work);
                return;
            }
        }
        PPApplication.runOnUiThread(work);
    }

    /**
     * The open-screen splash closed: a setup still waiting runs now instead of at the next idle,
     * then the work held back by runAfterSplash.
     */
    public static void onSplashClosed(DelayInitCallback callback) {
        if (pending == callback) {
            runPending();
        }
        List<Runnable> works;
        synchronized (afterSplash) {
            works = new ArrayList<Runnable>(afterSplash);
            afterSplash.clear();
        }
        for (Runnable work : works) {
            PPApplication.post(work);
        }
    }

    private static void runPending() {
        DelayInitCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onStartupDone();
        }
    }
}
