package com.pp.flyfloat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Shown while MultiDexLoader loads the secondary dex files for the first time; it closes on the
 * broadcast dexload.intent.action.ACTIVITY.CLOSE. Runs in the :nodex process, so it uses
 * framework classes only.
 */
public class DexLoadActivity extends Activity {

    public static final String ACTION_CLOSE = "dexload.intent.action.ACTIVITY.CLOSE";

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(this));
        setContentView(layout);
        // the broadcast comes from the app's main process
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, new IntentFilter(ACTION_CLOSE), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(closeReceiver, new IntentFilter(ACTION_CLOSE));
        }
    }

    @Override
    public void onBackPressed() {
        // the app cannot run before its classes are loaded
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.no_anim);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
