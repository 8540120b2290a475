package com.pp.assistant.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running event of the home page (its "egg"): the lists that show it register as callbacks
 * and are told when the event moves to another of its entries.
 */
public final class AppEventManager {

    public interface Callback {
        void onEggIndexChanged(int index);
    }

    private static final AppEventManager instance = new AppEventManager();

    public final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
    private int eggIndex;

    private AppEventManager() {
    }

    public static AppEventManager getInstance() {
        return instance;
    }

    public int getEggIndex() {
        return eggIndex;
    }

    public void setEggIndex(int index) {
        if (index == eggIndex) {
            return;
        }
        eggIndex = index;
        for (Callback callback : callbacks) {
            callback.onEggIndexChanged(index);
        }
    }
}
