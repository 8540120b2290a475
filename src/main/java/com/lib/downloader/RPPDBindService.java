package com.lib.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The download service bound through RPPIDownloadService (callback.DownloadServiceClient).
 */
public class RPPDBindService extends Service {

	private final DownloadBinder binder = new DownloadBinder();

	/** Stands for the service in the work it posts for the tasks. */
	interface TaskListener {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
