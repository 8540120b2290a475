/*
 * A service call with no arguments. execute() asks the bound service for its task info list
 * through requestDTaskInfoList.
 */
package com.lib.downloader.callback;

import android.os.RemoteException;

final class RequestListTask extends DownloadServiceClient.ServiceTask {
   RequestListTask(DownloadServiceClient owner) {
      owner.super();
      this.owner = owner;
   }

   @Override
   public final void execute() throws RemoteException {
      this.owner.service.requestDTaskInfoList();
   }

   final DownloadServiceClient owner;
}
