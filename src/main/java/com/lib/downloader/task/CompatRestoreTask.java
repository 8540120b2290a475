/*
 * Runs legacy migration with the application context first, whatever else happens. Then, unless
 * AppLaunchHelper.shouldSkipTBRestore says to skip it, it restores the TB downloader record
 * through TBCompHandler.
 */
package com.lib.downloader.task;

import com.lib.downloader.compat.LegacyMigrator;
import com.lib.downloader.compat.taobao.TBCompHandler;
import com.pp.assistant.PPApplication;
import com.pp.assistant.event.AppLaunchHelper;

final class CompatRestoreTask implements Runnable {
    final TaskManager outer;

    CompatRestoreTask(TaskManager taskManager) {
        this.outer = taskManager;
    }

    @Override
    public final void run() {
        LegacyMigrator.migrate(PPApplication.getAppContext());
        if (!AppLaunchHelper.shouldSkipTBRestore()) {
            TBCompHandler.restoreTBDownloaderRecord(PPApplication.getAppContext());
        }
    }
}
