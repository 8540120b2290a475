package com.pp.assistant.manager.handler;

import com.lib.common.tool.ToastUtil;
import com.pp.assistant.R;

/**
 * Tells the user that a download handed over by another app lacked its address or file.
 */
final class ExDownloadErrorTask implements Runnable {

    @Override
    public void run() {
        ToastUtil.showToast(R.string.pp_toast_ex_download_invalid);
    }
}
