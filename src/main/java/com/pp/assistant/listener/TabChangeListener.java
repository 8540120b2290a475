package com.pp.assistant.listener;

/**
 * Hears the fragments of the screens moving through their lifecycle, e.g. a tab being shown.
 */
public interface TabChangeListener {

    /**
     * @param step  the lifecycle step (FragmentLifecycleManager's STEP_ values)
     * @param param the fragment that went through it
     */
    void onTabChange(int step, Object param);
}
