package com.lib.common.sharedata.callback;

public interface ShareDataCallback {

    /**
     * 结果回调.
     *
     * @param result 结果
     */
    public void onResult(String result);
}
