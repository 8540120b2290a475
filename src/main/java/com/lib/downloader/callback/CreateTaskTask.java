/*
 * Sends one task by forwarding the stored RPPDTaskInfo to the bound service's createDTask, and
 * lets any RemoteException propagate.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;
import com.lib.downloader.info.RPPDTaskInfo;

final class CreateTaskTask extends DownloadServiceClient.ServiceTask {
   CreateTaskTask(DownloadServiceClient owner, RPPDTaskInfo info) {
      // Binds this inner ServiceTask to its owning client instance.
      owner.super();
      this.owner = owner;
      this.info = info;
   }

   @Override
   public final void execute() throws RemoteException {
      this.owner.service.createDTask(this.info);
   }

   final RPPDTaskInfo info;
   final DownloadServiceClient owner;
}
