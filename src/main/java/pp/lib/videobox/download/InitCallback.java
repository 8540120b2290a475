package pp.lib.videobox.download;

import pp.lib.videobox.core.LoadResult;

/**
 * Records how a load ended on the loader, frees it for the next load, and passes the result on to
 * the caller's callback when there is one.
 */
final class InitCallback implements LoadCallback {
    final PlayerLoader loader;
    final LoadCallback callback;

    InitCallback(PlayerLoader loader, LoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoadResult result) {
        loader.lastResult = result;
        loader.busy = false;
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFail(LoadResult result) {
        loader.lastResult = result;
        loader.busy = false;
        if (callback != null) {
            callback.onFail(result);
        }
    }
}
