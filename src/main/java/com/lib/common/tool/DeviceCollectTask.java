/*
 * Background job that sends the app and device reports while the stored collection switch reads
 * true, which is its default when unset.
 */
package com.lib.common.tool;

import com.lib.common.sharedata.ShareDataManager;

final class DeviceCollectTask implements Runnable {

    @Override
    public void run() {
        try {
            ShareDataManager manager = ShareDataManager.getInstance();
            boolean enable = manager.getBoolean("key_device_coll_switch", true);
            if (enable) {
                
                DeviceInfoCollector.reportAppInfo();
                DeviceInfoCollector.reportDeviceInfo();
                
                // Reached only if both reports return; an exception from reportAppInfo skips
                // reportDeviceInfo and this write.
                manager.saveString("key_device_coll_switch", "false");
            }
        } catch (Throwable e) {
        }
    }
}
