package com.lib.common.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task whose doInBackground runs on an executor and whose result is handed to onPostExecute on
 * the main thread. Cancelling (execute()) only raises the cancelled flag: the work checks it to
 * stop early, and the result still reaches onPostExecute, which decides what a cancelled result
 * is good for.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> {
    private static Handler mainHandler;

    protected final AtomicBoolean cancelled = new AtomicBoolean(false);

    protected abstract Result doInBackground(Params[] params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress value) {
    }

    private static Handler getMainHandler() {
        synchronized (BaseAsyncTask.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    /**
     * Cancels the task: sets the cancelled flag the running work checks.
     */
    public final void execute() {
        cancelled.set(true);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final BaseAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params[] params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Result r = doInBackground(params);
                getMainHandler().post(new ArgRunnable(BaseAsyncTask.this, r));
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    final void processArg(Object arg) {
        onPostExecute((Result) arg);
    }

    @SuppressWarnings("unchecked")
    final void processArgs(Object[] args) {
        for (Object arg : args) {
            onProgressUpdate((Progress) arg);
        }
    }
}
