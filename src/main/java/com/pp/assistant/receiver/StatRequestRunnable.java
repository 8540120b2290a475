/*
 * Logs one self-update request stat with code 0 when run; SelfUpdateRequestCallback queues it
 * before sending the request.
 */
package com.pp.assistant.receiver;

import com.pp.assistant.stat.report.StatLogger;

final class StatRequestRunnable implements Runnable {
	final SelfUpdateRequestCallback owner;

	StatRequestRunnable(final SelfUpdateRequestCallback o) {
		owner = o;
	}

	@Override
	public final void run() {
		StatLogger.logRequest("request", 0); // stats
	}

}
