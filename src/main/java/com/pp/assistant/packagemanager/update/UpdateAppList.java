package com.pp.assistant.packagemanager.update;

import java.util.List;

/**
 * The update list as it is kept in a file.
 */
public class UpdateAppList {

    public List<UpdateAppBean> appList;

    public UpdateAppList() {
    }

    public UpdateAppList(List<UpdateAppBean> appList) {
        this.appList = appList;
    }
}
