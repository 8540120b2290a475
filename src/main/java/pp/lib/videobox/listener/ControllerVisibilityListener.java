package pp.lib.videobox.listener;

/**
 * Told when a player's controls show or hide, so the page can hide its own controls under them.
 */
public interface ControllerVisibilityListener {
    void setControlsHidden(boolean hidden);
}
