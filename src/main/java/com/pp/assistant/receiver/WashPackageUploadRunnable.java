/*
 * Reports one package to the server when the device is online. It submits command 11 with a
 * one-item list holding the package name and the signature of its local app entry, and the
 * WashPackageReceiver gets the reply.
 */
package com.pp.assistant.receiver;

import com.lib.common.tool.NetworkUtil;
import com.lib.http.LoadingInfo;
import com.pp.assistant.bean.resource.app.LocalWashAppbean;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;

import java.util.ArrayList;

final class WashPackageUploadRunnable implements Runnable {
	final WashPackageCheckRunnable owner;

	WashPackageUploadRunnable(final WashPackageCheckRunnable _o) {
		owner = _o;
	}

	@Override
	public final void run() {
		if (NetworkUtil.isConnected(owner.context)) {
			LocalAppBean bean = PackageManager.getInstance()
					.getLocalAppBean(owner.packageName);
			// No request is made when the package has no local entry or its app type is 1.
			if (null != bean && 1 != bean.appType) {
				final LoadingInfo li = new LoadingInfo("wash_app", "wash_app");
				li.commandId = 11;
				ArrayList<LocalWashAppbean> washAppList = new ArrayList<LocalWashAppbean>();
				LocalWashAppbean washApp = new LocalWashAppbean();
				washApp.packageName = owner.packageName;
				washApp.signature = bean.signature;
				washAppList.add(washApp);
				li.addArg("content", washAppList);
				RequestManager.getInstance()
						.submit(li, owner.receiver);
			}
		}
	}
}
