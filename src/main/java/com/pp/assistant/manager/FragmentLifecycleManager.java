/*
 * Records each fragment's last lifecycle step number, and notifies listeners only on resume,
 * visible, invisible and pause; every other step is just recorded. Each onFragmentX method maps
 * one callback to one STEP constant, and the constants run from 1 to 13 in lifecycle order. Detach
 * removes the fragment's entry, so getStep returns 0 for it again.
 */
package com.pp.assistant.manager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.listener.TabChangeListener;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Told every lifecycle step of the app's fragments. It keeps each fragment's last step, and tells
 * the registered listeners whenever a fragment is shown, hidden, resumed or paused, which is what
 * changes the page in front (onTabChange gets the step and the fragment).
 */
public final class FragmentLifecycleManager {

    /**
     * Step values are stored and passed to listeners unchanged; 0 is left free to mean that no
     * step was recorded.
     */
    public static final int STEP_ATTACH = 1;
    public static final int STEP_CREATE = 2;
    public static final int STEP_VIEW_CREATED = 3;
    public static final int STEP_ACTIVITY_CREATED = 4;
    public static final int STEP_START = 5;
    public static final int STEP_RESUME = 6;
    public static final int STEP_VISIBLE = 7;
    public static final int STEP_INVISIBLE = 8;
    public static final int STEP_PAUSE = 9;
    public static final int STEP_STOP = 10;
    public static final int STEP_DESTROY_VIEW = 11;
    public static final int STEP_DESTROY = 12;
    public static final int STEP_DETACH = 13;

    private static final FragmentLifecycleManager instance = new FragmentLifecycleManager();

    /**
     * Copy-on-write, so a listener added while a notification loop runs is not seen by that loop.
     * Adding straight to this public list skips register's duplicate check.
     */
    public final List<TabChangeListener> listeners = new CopyOnWriteArrayList<TabChangeListener>();
    /**
     * Weak keys: a fragment that is never detached still drops out once it is garbage collected.
     */
    private final WeakHashMap<BaseFragment, Integer> steps = new WeakHashMap<BaseFragment, Integer>();

    private FragmentLifecycleManager() {
    }

    public static FragmentLifecycleManager getInstance() {
        return instance;
    }

    public void register(TabChangeListener listener) {
        // A listener already present is not added again, so it gets one call per step.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The last step the fragment went through, 0 when none.
     */
    public synchronized int getStep(BaseFragment fragment) {
        Integer step = steps.get(fragment);
        return step == null ? 0 : step;
    }

    private synchronized void record(BaseFragment fragment, int step) {
        // Detach is the last step, so the entry is dropped instead of stored, and getStep then
        // yields 0.
        if (step == STEP_DETACH) {
            steps.remove(fragment);
        } else {
            steps.put(fragment, step);
        }
    }

    /**
     * The step is recorded before listeners run, so a listener calling getStep sees the new step.
     * The listener calls happen outside the lock, on the calling thread.
     */
    private void recordAndNotify(BaseFragment fragment, int step) {
        record(fragment, step);
        for (TabChangeListener listener : listeners) {
            listener.onTabChange(step, fragment);
        }
    }

    public void onFragmentAttach(BaseFragment fragment, Activity activity) {
        record(fragment, STEP_ATTACH);
    }

    public void onFragmentCreate(BaseFragment fragment, Bundle bundle) {
        record(fragment, STEP_CREATE);
    }

    public void onFragmentViewCreated(BaseFragment fragment, View view, Bundle bundle) {
        record(fragment, STEP_VIEW_CREATED);
    }

    public void onFragmentActivityCreated(BaseFragment fragment, Bundle bundle) {
        record(fragment, STEP_ACTIVITY_CREATED);
    }

    public void onFragmentStart(BaseFragment fragment) {
        record(fragment, STEP_START);
    }

    public void onFragmentResume(BaseFragment fragment) {
        // Example: resume records 6, then calls onTabChange(6, fragment) on each listener.
        recordAndNotify(fragment, STEP_RESUME);
    }

    public void onFragmentVisible(BaseFragment fragment) {
        recordAndNotify(fragment, STEP_VISIBLE);
    }

    public void onFragmentInvisible(BaseFragment fragment) {
        recordAndNotify(fragment, STEP_INVISIBLE);
    }

    public void onFragmentPause(BaseFragment fragment) {
        recordAndNotify(fragment, STEP_PAUSE);
    }

    public void onFragmentStop(BaseFragment fragment) {
        // Stop is recorded without notification, like the other creation and teardown steps.
        record(fragment, STEP_STOP);
    }

    public void onFragmentDestroyView(BaseFragment fragment) {
        record(fragment, STEP_DESTROY_VIEW);
    }

    public void onFragmentDestroy(BaseFragment fragment) {
        record(fragment, STEP_DESTROY);
    }

    public void onFragmentDetach(BaseFragment fragment) {
        record(fragment, STEP_DETACH);
    }
}
