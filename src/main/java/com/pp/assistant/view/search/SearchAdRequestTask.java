/*
 * Sends one ad-list request through RequestManager, marked as a preload request, with the main
 * search view as the loading listener, so the response is delivered to that view.
 */
package com.pp.assistant.view.search;

import com.lib.http.LoadingInfo;
import com.pp.assistant.install.InstallConstants;
import com.pp.assistant.manager.RequestManager;

final class SearchAdRequestTask implements Runnable {

    final PPMainSearchView mainView;

    SearchAdRequestTask(PPMainSearchView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void run() {
        LoadingInfo info = new LoadingInfo(InstallConstants.AD_LIST, InstallConstants.AD_LIST);
        info.commandId = 12;
        info.addArg("spaceId", Integer.valueOf(1463));
        info.isPreLoadRequest = true;
        RequestManager.getInstance().sendRequest(info, mainView);
    }
}
