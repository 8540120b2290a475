package pp.lib.videobox.download;

import pp.lib.videobox.core.LoadResult;

/**
 * Told how loading the player library ended, on the loader's thread.
 */
public interface LoadCallback {
    void onSuccess(LoadResult result);

    void onFail(LoadResult result);
}
