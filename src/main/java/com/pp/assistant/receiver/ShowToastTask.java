/*
 * Shows the silent-download tip toast; startDownloadTask posts it for tasks that are not silent.
 */
package com.pp.assistant.receiver;

import com.lib.common.tool.ToastUtil;
import com.pp.assistant.R;

final class ShowToastTask implements Runnable {
    @Override
    public void run() {
        ToastUtil.showToastFromResource(R.string.pp_update_silent_download_tip);
    }
}
