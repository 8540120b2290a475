package pp.lib.videobox.core;

/**
 * Supplies what a video box plays: each kind of video item says where its video is.
 */
public abstract class UriProcessor {
    /** The address of the video to play (http(s), file or content URI). */
    public abstract String getUri();
}
