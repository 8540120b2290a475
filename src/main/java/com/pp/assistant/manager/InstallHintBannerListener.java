package com.pp.assistant.manager;

import com.pp.assistant.view.headsup.DelayedToggler;

/**
 * Follows the install hint banner: a banner cleared before its time ran out was tapped.
 */
final class InstallHintBannerListener implements DelayedToggler.StateListener {

    private final InstallHintManager manager;

    InstallHintBannerListener(InstallHintManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(int what) {
        if (what == 2) {
            InstallHintManager.logBannerClick();
        }
        if (what == 0 || what == 2) {
            manager.hintShown = false;
        }
    }
}
