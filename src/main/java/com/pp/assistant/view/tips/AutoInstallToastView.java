/*
 * Builds the auto-install toast content from a layout, showing the app name and an icon and wiring
 * the open button to a listener that opens the app.
 */
package com.pp.assistant.view.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.pp.assistant.R;
import com.pp.assistant.image.config.LocalImageConfig;

public final class AutoInstallToastView extends FrameLayout {

	public AutoInstallToastView(Context context,String name,String packageName) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pp_auto_install_toast, this);
		
		TextView openBtn = (TextView) findViewById(R.id.btn_open_id);
		TextView label = (TextView) findViewById(R.id.toast_label);
		View icon = findViewById(R.id.toast_icon);
		// The package name is the image key, loaded with the local image configuration.
		DefaultImageLoader.getInstance().displayImage(packageName, icon, LocalImageConfig.getInstance());
		label.setText(name);
		openBtn.setOnClickListener(new AutoInstallClickListener(this, context, packageName));
	}
}
