/*
 * Posted with a delay to hide the tip by starting its hide animation.
 */
package com.pp.assistant.view.tips;

final class DismissRunnable implements Runnable {
	
	final TipViewManager tipWindow;
	
	DismissRunnable(TipViewManager tipWindow){
		this.tipWindow = tipWindow;
	}

	@Override
	public final void run() {
		tipWindow.animateOut();
	}
	
}
