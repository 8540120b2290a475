package pp.lib.videobox.player;

/**
 * A player that can be told to stop.
 */
public interface VideoBoxPlayer {
    void stopPlay();
}
