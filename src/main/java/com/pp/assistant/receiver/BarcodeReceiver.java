package com.pp.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.CommonWebActivity;

/**
 * Receives the result of the barcode module ("result" of ACTION_RESULT): a web address opens in
 * the app's web screen, an app link (wdj://) in the screen that handles it. page names the screen
 * the scan was started from, for the log.
 */
public final class BarcodeReceiver extends BroadcastReceiver {

    public static final String ACTION_RESULT = "com.pp.assistant.action.BARCODE_RESULT";
    private static final String PERMISSION_RESULT = "com.pp.assistant.permission.BARCODE_RESULT";

    private static final BarcodeReceiver instance = new BarcodeReceiver();

    public String page = "";
    private boolean registered;

    public static BarcodeReceiver getInstance() {
        return instance;
    }

    /**
     * Registers once, for the rest of the process.
     */
    public synchronized void register() {
        if (!registered) {
            Context context = PPApplication.getAppContext();
            IntentFilter filter = new IntentFilter(ACTION_RESULT);
            // The result comes from the app's own module, so no other app may send it; before
            // API 33 the manifest's signature permission keeps other apps out.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter, PERMISSION_RESULT, null);
            }
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String result = intent.getStringExtra("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        EventLog log = new EventLog();
        log.module = "barcode";
        log.page = page;
        log.action = "scan_result";
        log.clickTarget = result;
        AppStatisticsManager.write(log);

        Intent target;
        if (result.startsWith("http://") || result.startsWith("https://")) {
            target = new Intent(context, CommonWebActivity.class);
            target.putExtra("url", result);
        } else if (result.startsWith("wdj://")) {
            target = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
            target.setPackage(context.getPackageName());
        } else {
            return;
        }
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(target);
        } catch (Exception ignored) {
        }
    }
}
