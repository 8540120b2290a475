/*
 * Sends a list of tasks through the bound service's createBatchDTask. Any RemoteException from
 * that call leaves execute() unchanged.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;
import java.util.List;

final class CreateBatchTask extends DownloadServiceClient.ServiceTask {
   CreateBatchTask(DownloadServiceClient owner, List tasks) {
      // A qualified super call is required because ServiceTask is an inner class of
      // DownloadServiceClient.
      owner.super();
      this.owner = owner;
      this.tasks = tasks;
   }

   @Override
   public final void execute() throws RemoteException {
      this.owner.service.createBatchDTask(this.tasks);
   }

   final DownloadServiceClient owner;
   final List tasks;
}
