/*
 * Background task that clears the cache through CacheCleaner, but only when CacheCleaner reports
 * that a clean is needed.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.config.CacheCleaner;

final class ReceiverCheckCleanRunnable implements Runnable {
	final UpdateNetworkReceiver receiver;

	ReceiverCheckCleanRunnable(final UpdateNetworkReceiver _r) {
		receiver = _r;
	}

	@Override
	public final void run() {
		if (CacheCleaner.isCleanNeeded()) {
			CacheCleaner.clean();
		}
	}

}
