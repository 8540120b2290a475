package com.pp.assistant.startup;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.ChannelUtil;
import com.pp.assistant.PPApplication;

/**
 * An install from the default channel is organic, any other channel is paid.
 */
final class OrganicOrPaidFetchTask extends StartupTask {

    OrganicOrPaidFetchTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        boolean organic = ChannelUtil.isDefaultChannel(PPApplication.getChannel());
        ShareDataManager.getInstance().saveString("key_organic_or_paid", organic ? "organic" : "paid");
    }
}
