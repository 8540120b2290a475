package com.pp.assistant.appdetail.video;

/**
 * Posted when a full-size screenshot opens over a detail page (shown) and when it closes.
 */
public final class ThumbnailShowEvent {
    public final boolean shown;

    public ThumbnailShowEvent(boolean shown) {
        this.shown = shown;
    }
}
