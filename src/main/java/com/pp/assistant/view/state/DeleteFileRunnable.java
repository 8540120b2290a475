/*
 * Background step of the DeleteLocalFileListener flow: runs DeviceInfo.setWallpaperFromFile on the
 * task's local path and posts the boolean outcome to PPApplication as a DeleteResultRunnable.
 */
package com.pp.assistant.view.state;

import com.lib.common.tool.DeviceInfo;
import com.pp.assistant.PPApplication;

final class DeleteFileRunnable implements Runnable {
    final DeleteLocalFileListener owner;
    
    DeleteFileRunnable(DeleteLocalFileListener owner) {
        this.owner=owner;
    }

    @Override
    public final void run() {
        PPApplication.post(new DeleteResultRunnable(this, DeviceInfo.setWallpaperFromFile(this.owner.stateView.getContext(), this.owner.taskInfo.getLocalPath())));
    }
}
