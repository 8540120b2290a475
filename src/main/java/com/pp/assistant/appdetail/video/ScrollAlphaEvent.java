package com.pp.assistant.appdetail.video;

/**
 * Posted while a detail page scrolls: how far its title bar has faded in over the header (0 to 1).
 */
public final class ScrollAlphaEvent {
    public final float alpha;

    public ScrollAlphaEvent(float alpha) {
        this.alpha = alpha;
    }
}
