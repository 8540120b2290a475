package com.pp.assistant.activity;

import com.pp.assistant.manager.LoadingManager;

final class MainManagerCallback implements LoadingManager.OnLoadListener {
    final PPMainActivity activity;

    MainManagerCallback(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFinished(boolean success) {
        // Only failure dismisses the main loading dialog here; success leaves it open.
        if (!success) {
            activity.dismissMainProgressLoadingDialog();
        }
    }
}
