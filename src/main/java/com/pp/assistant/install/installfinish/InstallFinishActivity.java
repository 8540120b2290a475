/*
 * Shows how one install ended. show() either puts a five-second tip over the screen or starts this
 * activity with the InstallFinishInfo as a serialized extra. onCreate reads that extra back and
 * builds a small centred layout in code, with no layout file. The layout holds the app's name, an
 * open button when the install succeeded and the package has a launch intent, and a cancel button.
 */
package com.pp.assistant.install.installfinish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.common.tool.RomUtils;
import com.pp.assistant.R;
import com.pp.assistant.view.tips.AutoInstallToastView;
import com.pp.assistant.view.tips.TipViewManager;
import com.pp.installhook.bean.InstallFinishInfo;

/**
 * Tells that an install finished; after a successful one it offers to open the app. An app that
 * the accessibility service installed by itself (auto install) gets the tip over the screen instead.
 */
public class InstallFinishActivity extends Activity {

    static final String EXTRA_INFO = "install_finish_info";

    public static void show(Context context, InstallFinishInfo info) {
        // A success with the accessibility service enabled gets only the tip and returns, so no
        // activity starts; a failed install always gets the activity.
        if (info.success && RomUtils.isAccessibilityEnabled(context)) {
            TipViewManager.show(new AutoInstallToastView(context, info.appName, info.packageName), 5000L);
            return;
        }
        Intent intent = new Intent(context, InstallFinishActivity.class);
        intent.putExtra(EXTRA_INFO, info);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final InstallFinishInfo info = (InstallFinishInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        // A missing extra closes the screen at once rather than leaving an empty one.
        if (info == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        // The name falls back to the package name, then to an empty string, so the text view is
        // never given null.
        String name = info.appName != null ? info.appName : (info.packageName != null ? info.packageName : "");
        text.setText(name);
        layout.addView(text);
        // The launch intent is null for a failed install, an unknown package or a package with no
        // launcher activity; then only the cancel button is added.
        final Intent launch = info.success && info.packageName != null
                ? getPackageManager().getLaunchIntentForPackage(info.packageName) : null;
        if (launch != null) {
            Button open = new Button(this);
            open.setText(android.R.string.ok);
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(launch);
                    finish();
                }
            });
            layout.addView(open);
        }
        Button close = new Button(this);
        close.setText(R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }
}
