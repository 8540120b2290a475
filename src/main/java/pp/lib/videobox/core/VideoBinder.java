package pp.lib.videobox.core;

import android.view.ViewGroup;

/**
 * Says where on screen a video box shows its player.
 */
public interface VideoBinder {
    ViewGroup getContainer();
}
