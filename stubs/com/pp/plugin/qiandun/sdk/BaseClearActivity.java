package com.pp.plugin.qiandun.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the cleaner plug-in's clean-up screen (no registry serves the plug-in): a plain
 * screen that says whether the device reports low storage. The plug-in's scanning and cleaning
 * are not rebuilt.
 */
public class BaseClearActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(QiandunManager.getInstance().storageLow ? "Storage low" : "Storage OK");
        setContentView(text);
    }
}
