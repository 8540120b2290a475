package pp.lib.videobox.download;

import android.content.Context;

import pp.lib.videobox.core.LoadResult;

/**
 * One load of the player library: uses the installed files when they check out; otherwise
 * downloads the zip the server names, unpacks it and installs it. A load already running makes
 * this one end at once.
 */
final class InitTask implements Runnable {
    final PlayerLoader loader;
    final InitCallback callback;
    final Context context;

    InitTask(PlayerLoader loader, InitCallback callback, Context context) {
        this.loader = loader;
        this.callback = callback;
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Override
    public final void run() {
        if (loader.busy) {
            return;
        }
        loader.busy = true;
        loader.started = true;
        if (loader.tryInit(context, 1)) {
            callback.onSuccess(LoadResult.SUCCESS);
            return;
        }
        DownloadInfo info = DownloadInfo.fromConfig();
        if (info == null) {
            callback.onFail(LoadResult.NO_DOWNLOAD);
            return;
        }
        context.getSharedPreferences("u3player_sp", Context.MODE_PRIVATE).edit()
                .putLong("sp_zip_size", info.size).putString("sp_zip_md5", info.md5).apply();
        loader.downloadAndInstall(context, info, new InstallCallback());
    }

    /**
     * After a successful install the new files are put in use before success is reported.
     */
    private final class InstallCallback implements LoadCallback {
        @Override
        public void onSuccess(LoadResult result) {
            if (loader.tryInit(context, 2)) {
                callback.onSuccess(result);
            } else {
                callback.onFail(LoadResult.INIT_FAILED);
            }
        }

        @Override
        public void onFail(LoadResult result) {
            callback.onFail(result);
        }
    }
}
