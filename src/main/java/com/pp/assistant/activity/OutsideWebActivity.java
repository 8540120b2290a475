package com.pp.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.CollectionUtils;
import com.lib.d.stat.WaEvents;
import com.pp.assistant.stat.report.StatLogger;
import com.wa.base.wa.WaLogEntry;
import com.wa.base.wa.WaLogger;

import java.net.URLDecoder;
import java.util.List;

public class OutsideWebActivity extends CommonWebActivity {
    /**
     * Commits a monitor event with wocr "0" and the error code. Codes 1 to 13 each belong to one
     * check in parseWakeupIntent.
     */
    private static void reportWakeupError(int errorCode) {
        WaLogEntry entry = WaEvents.createActionEvent("webout", "aweboc");
        entry.put("wocr", "0");
        entry.put("woerrc", String.valueOf(errorCode));
        WaLogger.commit("monitor", entry);
    }

    private static boolean parseWakeupIntent(Intent intent) {
        ShareDataManager dMgr = ShareDataManager.getInstance();
        // If the shared-data switch was never stored, it counts as true.
        if (!dMgr.getBoolean("key_is_can_webout_wakeup", true)) {
            reportWakeupError(1);
            return false;
        }
        if (intent == null) {
            reportWakeupError(2);
            return false;
        }
        String action = intent.getAction();
        if (!Intent.ACTION_VIEW.equals(action)) {
            reportWakeupError(3);
            return false;
        }
        Uri data = intent.getData();
        if (data == null) {
            reportWakeupError(4);
            return false;
        }
        String scheme = data.getScheme();
        if (!"wdj".equals(scheme)) {
            reportWakeupError(5);
            return false;
        }
        String host = data.getHost();
        if (!"web_outside".equals(host)) {
            reportWakeupError(6);
            return false;
        }
        List<String> paths = data.getPathSegments();
        if (CollectionUtils.isEmpty(paths)) {
            reportWakeupError(7);
            return false;
        }
        // The first path segment must be "web"; any further segments are ignored.
        if (!"web".equals(paths.get(0))) {
            reportWakeupError(8);
            return false;
        }
        String encodedUrl = data.getQueryParameter("url");
        if (TextUtils.isEmpty(encodedUrl)) {
            reportWakeupError(9);
            return false;
        }
        String url;
        try {
            // The parameter value is decoded again with UTF-8. A decoding failure, such as a
            // malformed % sequence, reports code 12.
            url = URLDecoder.decode(encodedUrl, "UTF-8");
        } catch (Exception e) {
            reportWakeupError(12);
            return false;
        }
        // The url extra is written before the from check, so it stays in the intent even when a
        // later check fails.
        intent.putExtra("url", url);
        String from = data.getQueryParameter("from");
        if (TextUtils.isEmpty(from)) {
            reportWakeupError(10);
            return false;
        }
        String fromStr;
        // Only "1001" is accepted and maps to getui_push. Any other value becomes null and reports
        // code 11.
        switch (from) {
            case "1001":
                fromStr = "getui_push";
                break;
            default:
                fromStr = null;
                break;
        }
        if (TextUtils.isEmpty(fromStr)) {
            reportWakeupError(11);
            return false;
        }
        String encodedTitle = data.getQueryParameter("title");
        // The title is optional. When absent, any existing title extra is left as it is; a
        // decoding failure reports code 13.
        if (!TextUtils.isEmpty(encodedTitle)) {
            String title;
            try {
                title = URLDecoder.decode(encodedTitle, "UTF-8");
            } catch (Exception e) {
                reportWakeupError(13);
                return false;
            }
            intent.putExtra("title", title);
        }
        intent.putExtra("key_start_from_launch", true);
        StatLogger.log(fromStr, "", url);
        WaLogEntry entry = WaEvents.createActionEvent("webout", "aweboc");
        entry.put("wocr", "1");
        entry.put("wofrom", fromStr);
        WaLogger.commit("monitor", entry);
        // The reference comparison holds because fromStr was assigned from the same string
        // literal, and Java interns literals.
        if (fromStr == "getui_push") {
            intent.putExtra("key_f", "getui");
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Parsing runs before super.onCreate, so the extras it writes are already in the intent
        // while the superclass is created. On failure, creation still completes and then the
        // activity finishes.
        boolean ok = parseWakeupIntent(getIntent());
        super.onCreate(savedInstanceState);
        if (!ok) {
            finish();
        }
    }

}
