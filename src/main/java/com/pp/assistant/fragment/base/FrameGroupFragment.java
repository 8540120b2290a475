package com.pp.assistant.fragment.base;

/**
 * A fragment made of several frames that another screen can switch to by index, e.g. when a
 * link opens the main screen on a given sub tab.
 */
public interface FrameGroupFragment {

    void switchFrame(int frameIndex);
}
