/*
 * Starts RPPDStartService from the given service's application context; any exception from
 * startService is swallowed here.
 */
package com.lib.downloader;

import android.content.Intent;

final class StartServiceRunnable implements Runnable {
	final RPPDCBMainService service;
	
	StartServiceRunnable(RPPDCBMainService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			service.startService(new Intent(
					service.getApplicationContext(), RPPDStartService.class));
		} catch (Exception e) {
		}
	}
}
