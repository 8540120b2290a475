/*
 * Runs CleanupHandler's cleanup with the application context, so the caller does not need to
 * supply a context.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.PPApplication;
import com.pp.assistant.manager.handler.CleanupHandler;

final class RefreshHandlerRunnable implements Runnable {

	@Override
	public final void run() {
		CleanupHandler.runCleanup(PPApplication.getAppContext());
	}

}
