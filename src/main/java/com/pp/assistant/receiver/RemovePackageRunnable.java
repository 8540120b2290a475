/*
 * Deletes the uninstall record stored for one package name, using the application context.
 * UninstallCleanupRunnable is the code that adds such records, keyed by the same name.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.PPApplication;
import com.pp.assistant.db.UninstallRecordManager;

final class RemovePackageRunnable implements Runnable {
	final WashPackageReceiver receiver;
	final String packageName;

	RemovePackageRunnable(final WashPackageReceiver _r,
			final String _packageName) {
		receiver = _r;
		packageName = _packageName;
	}

	@Override
	public final void run() {
		UninstallRecordManager.getInstance(PPApplication
				.getAppContext()).removeRecord(packageName);
	}
}
