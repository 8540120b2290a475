/*
 * Receives the response to the self-update request sent by SelfUpdateCheckTask. It marks that task
 * finished on failure, on the type-30 result and on any other type, so anything waiting on the
 * task is released whatever the outcome.
 */
package com.pp.assistant.receiver;

import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.app.SelfUpdateBean;
import com.pp.assistant.data.SelfUpdateData;
import com.pp.assistant.stat.report.StatLogger;

final class SelfUpdateCheckListener implements HttpTaskManager.LoadingListener {
	final SelfUpdateCheckTask owner;

	SelfUpdateCheckListener(final SelfUpdateCheckTask _owner) {
		owner = _owner;
	}

	@Override
	public final boolean onHttpLoadingFailure(final int _loadingType,
			final int _err, final LoadingInfo _loadingInfo,
			final HttpErrorData _errMsg) {
		StatLogger.logRequest("reqFail", null == _errMsg ? 0 : _errMsg.errorCode);
		owner.setFinished(true);
		return false;
	}

	@Override
	public final boolean onHttpLoadingSuccess(final int _loadingType,
			final int _msgType, final LoadingInfo _loadingInfo,
			final HttpResultData _resultData) {
		switch (_loadingType) {
		case 30:
			SelfUpdateData data = (SelfUpdateData) _resultData;
			SelfUpdateBean bean = data.app;
			if (data.isValid() && bean != null) {
				StatLogger.logSelfUpdateBean(bean);
				UpdateNetworkReceiver.requestUpdateInfo(owner.activity, bean);
				try {
					// Keeps the task unfinished for about one more second after the update info is
					// requested; an interrupt cuts the wait short and is swallowed.
					Thread.sleep(1000);
				} catch (InterruptedException unused) {}
			}
			owner.setFinished(true);
			return true;
		default:
			owner.setFinished(true);
			return false;
		}
	}

}
