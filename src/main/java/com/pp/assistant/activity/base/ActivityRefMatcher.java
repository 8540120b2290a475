/*
 * Lets collection lookups that call equals on their argument, such as ArrayList.indexOf, find a
 * WeakReference to a given activity.
 */
package com.pp.assistant.activity.base;

import java.lang.ref.WeakReference;

/**
 * 与引用同一个activity的WeakReference相等
 */
public final class ActivityRefMatcher {
    private PPBaseActivity activity;

    public ActivityRefMatcher(PPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof WeakReference) {
            PPBaseActivity matchActivity = ((WeakReference<PPBaseActivity>) obj).get();
            // A cleared reference yields null, so it matches only when this matcher was built with
            // a null activity.
            return (matchActivity == activity);
        }
        return false;
    }
}
