package com.pp.assistant.config;

import com.lib.common.bean.BaseBean;
import com.lib.common.bean.ConfigBean;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.data.ListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the config entries of the server's reply to the config request (command 82), the config
 * version among them, in the ShareDataManager the request was sent with.
 */
final class ConfigResponseListener implements HttpTaskManager.LoadingListener {

    final ShareDataManager manager;

    ConfigResponseListener(ShareDataManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo loadingInfo, HttpResultData data) {
        if (data instanceof ListData && ((ListData<?>) data).listData != null) {
            List<ConfigBean> configs = new ArrayList<ConfigBean>();
            for (BaseBean bean : ((ListData<?>) data).listData) {
                if (bean instanceof ConfigBean) {
                    configs.add((ConfigBean) bean);
                }
            }
            manager.saveConfigs(configs);
        }
        return false;
    }

    @Override
    public boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo loadingInfo, HttpErrorData error) {
        // the configs kept from the last reply stay in force
        return false;
    }
}
