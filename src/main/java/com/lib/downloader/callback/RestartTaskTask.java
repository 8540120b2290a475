/*
 * Passes the stored task id to the bound service's restartDTask and lets any RemoteException
 * propagate.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

final class RestartTaskTask extends DownloadServiceClient.ServiceTask {
   RestartTaskTask(DownloadServiceClient owner, long taskId) {
      owner.super();
      this.owner = owner;
      this.taskId = taskId;
   }

   @Override
   public final void execute() throws RemoteException {
      this.owner.service.restartDTask(this.taskId);
   }

   final DownloadServiceClient owner;
   final long taskId;
}
