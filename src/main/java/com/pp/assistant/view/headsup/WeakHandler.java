package com.pp.assistant.view.headsup;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * On one hand, we need use handler but we need to prevent resource leak
 */

public abstract class WeakHandler<T> extends Handler {
    
    /**
     * A weak reference lets queued messages exist without keeping the owner alive.
     */
    private WeakReference<T> ref;
    
    public WeakHandler(T owner) {
        // The no-argument Handler binds to the calling thread's Looper, so it must be built on a
        // thread that has one.
        super();
        ref = new WeakReference<T>(owner);
    }

    protected abstract void onMessage(T owner, Message msg);

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the owner is collected, messages are silently ignored.
        T owner = ref.get();
        if (owner != null) {
            onMessage(owner, msg);
        }
    }
    
}
