/*
 * Passes the stored task id to the bound service's startDTask. execute() may throw
 * RemoteException.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

final class StartTaskTask extends DownloadServiceClient.ServiceTask {
   StartTaskTask(DownloadServiceClient owner, long taskId) {
      owner.super();
      this.owner = owner;
      this.taskId = taskId;
   }

   @Override
   public final void execute() throws RemoteException {
      this.owner.service.startDTask(this.taskId);
   }

   final DownloadServiceClient owner;
   final long taskId;
}
