/*
 * Checks whether a package is already marked washed. If not, it posts a WashPackageUploadRunnable
 * through PPApplication to report it; that runnable reads the context, package name and receiver
 * from this object.
 */
package com.pp.assistant.receiver;

import android.content.Context;

import com.pp.assistant.PPApplication;
import com.pp.assistant.db.PackageWashManager;

final class WashPackageCheckRunnable implements Runnable {
	final WashPackageReceiver receiver;
	final Context context;
	final String packageName;

	WashPackageCheckRunnable(final WashPackageReceiver _r,
			final Context _ctx, final String _packageName) {
		receiver = _r;
		context = _ctx;
		packageName = _packageName;
	}

	@Override
	public final void run() {
		if (!PackageWashManager.getInstance(context)
				.isWashed(packageName)) {
			PPApplication.post(new WashPackageUploadRunnable(this));
		}
	}
}
