package com.pp.assistant.activity;

import com.pp.assistant.manager.LoadingManager;

final class MainManagerCallback implements LoadingManager.OnLoadListener {
    final PPMainActivity activity;

    MainManagerCallback(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFinished(boolean success) {
        // No install hint was shown, so the back press goes on as a first back; when the hint
        // was shown, the press only showed it.
        if (!success) {
            PPMainActivity.onFirstBackPressed(activity);
        }
    }
}
