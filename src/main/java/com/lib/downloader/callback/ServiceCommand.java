/*
 * Retryable action that starts RPPDStartService with a command name and whatever extras its filler
 * writes; a failure marks it pending instead of throwing.
 */
package com.lib.downloader.callback;

import android.content.Context;
import android.content.Intent;

import com.lib.downloader.RPPDStartService;
import com.pp.assistant.PPApplication;

final class ServiceCommand extends TaskManager.RetryableAction {
    final String command;
    final RemoteDownloader.IntentFiller filler;

    ServiceCommand(String command, RemoteDownloader.IntentFiller filler) {
        this.command = command;
        this.filler = filler;
    }

    /**
     * Nothing to prepare, because run builds a fresh intent each time.
     */
    @Override
    final void prepare() {

    }

    @Override
    public final void run() {
        try {
            Context appContext = PPApplication.getAppContext().getApplicationContext();
            Intent intent = new Intent(appContext, RPPDStartService.class);
            intent.putExtra("command", command);
            if (filler != null) {
                filler.fill(intent);
            }

            appContext.startService(intent);

        } catch (Exception exception) {
            // Any exception, including a ClassCastException from a filler's list cast, only sets
            // the pending flag inherited from TaskManager.RetryableAction.
            pending = true;
        }
    }
}
