/*
 * Lets page script send analytics logs and read the platform SDK level, the installed version code
 * and the device UUID. The three log entry points wrap their input in WebViewLog and hand it to
 * PPApplication.post as different task types. Of the three, only the ten-string log stamps the app
 * channel.
 */
package com.pp.assistant.manager;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.lib.common.tool.DeviceInfo;
import com.lib.shell.pkg.utils.PackageUtils;
import com.lib.statistics.bean.WebViewLog;
import com.pp.assistant.PPApplication;

@Deprecated
public final class StatisticsBridge {

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void log(WebViewLog log) {
        // Takes a ready-made log object as is; no channel is set here.
        PPApplication.post(new WebLogTask(this, log));
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void log(String _i_1, String _i_2, String i_1, String i_2, String i_3,
                    String i_4, String i_5, String i_6, String i_7, String i_8) {
        WebViewLog log = new WebViewLog(_i_1, _i_2, i_1, i_2, i_3, i_4, i_5,
                i_6, i_7, i_8);
        // The channel is stamped here but not in logWithNoFrameTrac, which posts its log
        // unchanged.
        log.channel = PPApplication.getChannel();
        PPApplication.post(new WebLogFrameTask(this, log));
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final void logWithNoFrameTrac(String _i_1, String _i_2, String i_1, String i_2,
                                   String i_3, String i_4, String i_5, String i_6, String i_7, String i_8) {
        WebViewLog log = new WebViewLog(_i_1, _i_2, i_1, i_2, i_3, i_4,
                i_5, i_6, i_7, i_8);
        PPApplication.post(new WebLogNoFrameTask(this, log));
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final int getPackVersionCode() {
        // Returns the same runtime version code that SettingsManager stores under
        // "pp_version_code".
        return PackageUtils.getVersionCode(PPApplication.getAppContext());
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public final String getUid() {
        return DeviceInfo.getUuid(PPApplication.getAppContext());
    }

}
