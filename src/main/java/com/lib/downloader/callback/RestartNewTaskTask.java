/*
 * Forwards the stored RPPDTaskInfo to the bound service's restartNewDTask. A RemoteException from
 * that call propagates out of execute().
 */
package com.lib.downloader.callback;

import android.os.RemoteException;
import com.lib.downloader.info.RPPDTaskInfo;

final class RestartNewTaskTask extends DownloadServiceClient.ServiceTask {
   RestartNewTaskTask(DownloadServiceClient owner, RPPDTaskInfo info) {
      owner.super();
      this.owner = owner;
      this.info = info;
   }

   @Override
   public final void execute() throws RemoteException {
      this.owner.service.restartNewDTask(this.info);
   }

   final RPPDTaskInfo info;
   final DownloadServiceClient owner;
}
