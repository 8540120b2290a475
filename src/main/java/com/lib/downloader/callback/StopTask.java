package com.lib.downloader.callback;

/**
 * Stops one task by id. Only runs while a service proxy is held.
 */
final class StopTask extends DownloadServiceClient.ServiceTask {
    final long id;
    final DownloadServiceClient owner;

    StopTask(DownloadServiceClient dm, long id) {
        dm.super();
        this.owner = dm;
        this.id = id;
    }

    @Override
    public final void execute() {
        this.owner.service.stopDTask(this.id);
    }
}
