/*
 * Clears suspended so the switcher resumes rotating; posted one second after the view becomes
 * visible.
 */
package com.pp.assistant.view.layout;

final class ResetFlagRunnable implements Runnable {

    final PPSearchTextSwitchView view;

    ResetFlagRunnable(PPSearchTextSwitchView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.suspended = false;
    }
}
