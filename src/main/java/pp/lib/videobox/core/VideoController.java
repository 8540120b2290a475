package pp.lib.videobox.core;

/**
 * Keeps a player in step with what happens around it: the player panel being dragged or moved, the
 * player starting, stopping and being released, and its controls showing or hiding.
 */
public interface VideoController {
    void onPanelDrag(VideoController panel, float dragOffset);

    void onPanelOffset(VideoController panel, float offset);

    void onDragOffset(float dragOffset);

    void onScrollProgress(float progress);

    void onStart();

    void onStop();

    void release();

    void onVisibilityChanged(boolean visible);
}
