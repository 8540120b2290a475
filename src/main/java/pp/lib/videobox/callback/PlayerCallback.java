package pp.lib.videobox.callback;

import pp.lib.videobox.core.VideoBinder;

/**
 * What a started video needs from the page that starts it: the container it plays in.
 */
public interface PlayerCallback extends VideoBinder {
}
