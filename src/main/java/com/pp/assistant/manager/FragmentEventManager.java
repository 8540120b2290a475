/*
 * Keeps, per fragment object, a list of scroll listeners, and forwards a fragment's onScroll and
 * onScrollStateChanged calls to each of them in registration order. Fragments are weak keys, so an
 * entry does not by itself keep its fragment alive. Registration changes happen under the instance
 * lock, while dispatch fetches the list under the lock and iterates outside it.
 */
package com.pp.assistant.manager;

import android.widget.AbsListView;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the list scrolls of a fragment on to the views inside it that registered for them (item
 * views that start or stop work while the list moves).
 */
public final class FragmentEventManager {

    private static final FragmentEventManager instance = new FragmentEventManager();

    /**
     * Values are copy-on-write lists, so dispatch can iterate while another thread registers or
     * unregisters without a ConcurrentModificationException.
     */
    private final WeakHashMap<Object, List<AbsListView.OnScrollListener>> listeners =
            new WeakHashMap<Object, List<AbsListView.OnScrollListener>>();

    private FragmentEventManager() {
    }

    public static FragmentEventManager getInstance() {
        return instance;
    }

    public synchronized void register(Object fragment, AbsListView.OnScrollListener listener) {
        // A null fragment or listener is ignored without error.
        if (fragment == null || listener == null) {
            return;
        }
        List<AbsListView.OnScrollListener> list = listeners.get(fragment);
        if (list == null) {
            list = new CopyOnWriteArrayList<AbsListView.OnScrollListener>();
            listeners.put(fragment, list);
        }
        // A listener registered twice for the same fragment is kept once, so it gets one call per
        // scroll event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(Object fragment, AbsListView.OnScrollListener listener) {
        List<AbsListView.OnScrollListener> list = listeners.get(fragment);
        if (list != null) {
            list.remove(listener);
            // Empty lists are removed, so a fragment with no listeners leaves no entry behind.
            if (list.isEmpty()) {
                listeners.remove(fragment);
            }
        }
    }

    /**
     * Drops every listener of the fragment.
     */
    public synchronized void unregister(Object fragment) {
        listeners.remove(fragment);
    }

    /**
     * Drops the fragment's listeners as soon as it is destroyed, rather than waiting for its weak
     * key to be collected.
     */
    public void onFragmentDestroy(Object fragment) {
        unregister(fragment);
    }

    private synchronized List<AbsListView.OnScrollListener> get(Object fragment) {
        return listeners.get(fragment);
    }

    public void onScroll(Object fragment, AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The list is fetched under the lock but iterated without it; the copy-on-write iterator
        // works on a snapshot, so a listener removed meanwhile may still get this call.
        List<AbsListView.OnScrollListener> list = get(fragment);
        if (list != null) {
            for (AbsListView.OnScrollListener listener : list) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    public void onScrollStateChanged(Object fragment, AbsListView view, int scrollState) {
        List<AbsListView.OnScrollListener> list = get(fragment);
        if (list != null) {
            for (AbsListView.OnScrollListener listener : list) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
    }
}
