/*
 * Wraps another listener. Successes pass straight through. A failure with error code 5050001 first
 * logs the account out and shows the login-expired toast, then is forwarded. Both callbacks return
 * true whatever the wrapped listener returns.
 */
package com.lib.http.request;

import com.pp.assistant.R;
import android.content.Context;

import com.lib.common.tool.ToastUtil;
import com.lib.http.HttpTaskManager.LoadingListener;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.brarofen.account.helper.AccountHelper;
import com.brarofen.account.manager.PhoenixAccountManager;

/**
 * HTTP请求监听器适配器
 */
public final class LogoutOnErrorListener implements LoadingListener {
	/**
	 * May be null; the callbacks then do only their own work.
	 */
	protected LoadingListener delegate;
	protected Context context;

	public LogoutOnErrorListener(Context context, LoadingListener delegate) {
		this.context = context;
		this.delegate = delegate;
	}

	@Override
	public final boolean onHttpLoadingSuccess(final int commandId, final int type, final LoadingInfo request, final HttpResultData result) {
		if (delegate != null){
			delegate.onHttpLoadingSuccess(commandId, type, request, result);
		}
		return true;
	}

	@Override
	public final boolean onHttpLoadingFailure(final int commandId, final int type, final LoadingInfo request, final HttpErrorData result) {
		// 自动登出
		if(5050001 == result.errorCode){
			AccountHelper.doLogout(PhoenixAccountManager.getInstance().getWDJAccountManager());
			ToastUtil.showToast(R.string.login_expired);
		}
		if (delegate != null){
			delegate.onHttpLoadingFailure(commandId, type, request, result);
		}
		return true;
	}
}
