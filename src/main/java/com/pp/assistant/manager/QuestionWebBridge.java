/*
 * Lets page script in a web view call into the app, and pushes results back into the page by
 * loading "javascript:ppClient..." URLs into the same view. Page-to-app calls hand logs to
 * PPApplication.post, open further question pages as new activities, forward dialog requests to
 * listeners the host has set, and return the device id, the stored user id or the login token.
 * App-to-page callbacks are built as script strings. Their string arguments go through jsString,
 * so each arrives as a quoted and escaped literal, while integers are joined in directly. Each
 * bridge method carries both the platform and the UC annotation, so either web view engine exposes
 * it.
 */
package com.pp.assistant.manager;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.ToastUtil;
import com.lib.http.pref.PrefKeys;
import com.lib.statistics.bean.WebViewLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.account.AccountManager;
import com.pp.assistant.activity.WaWaWebDefaultActivity;
import com.pp.assistant.z.ServerConfig;
import com.pp.assistant.data.FAQSMsgData;
import com.pp.assistant.data.UserProfileData;
import com.pp.assistant.fragment.base.FragmentHost;
import com.uc.webview.export.WebView;

import java.util.concurrent.FutureTask;

public final class QuestionWebBridge {

	/**
	 * The view that callbacks are loaded into. Every method that loads script into it does nothing
	 * while it is null.
	 */
	private WebView webView;
	/**
	 * Null when the one-argument constructor is used. login and markNewFrameTrac then do nothing.
	 */
	private FragmentHost fragment;

	/**
	 * The listeners stay null until their setters run. showDialog and showVoteDialog check for
	 * null before forwarding, so a missing listener makes those calls no-ops.
	 */
	private OnShowDialogListener showDialogListener;
	private OnShowVoteDialogListener voteDialogListener;
	private OnBackClickListener backClickListener;
	private OnPreviewImageListener previewImageListener;
	private OnAskQuestionListener askQuestionListener;
	private OnReplyListener replyListener;
	private OnLoginListener loginListener;

	public final void setOnShowDialogListener(
			OnShowDialogListener showDialogListener) {
		this.showDialogListener = showDialogListener;
	}

	public final void setOnShowVoteDialogListener(
			OnShowVoteDialogListener voteDialogListener) {
		this.voteDialogListener = voteDialogListener;
	}

	public final void setOnBackClickListener(OnBackClickListener backClickListener) {
		this.backClickListener = backClickListener;
	}

	public final void setOnPreviewImageListener(
			OnPreviewImageListener previewImageListener) {
		this.previewImageListener = previewImageListener;
	}

	public final void setOnAskQuestionListener(
			OnAskQuestionListener askQuestionListener) {
		this.askQuestionListener = askQuestionListener;
	}

	public final void setOnReplyListener(OnReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	public final void setOnLoginListener(OnLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	/**
	 * Builds a bridge with no host fragment, so the host-dependent calls (login, markNewFrameTrac)
	 * are ignored.
	 */
	public QuestionWebBridge(WebView webView) {
		this.webView = webView;
	}

	public QuestionWebBridge(FragmentHost fragment, WebView webView) {
		this.webView = webView;
		this.fragment = fragment;
	}

	public static final String questionBaseUrl = ServerConfig.BASE_URL
			+ "/public/question/";
	/**
	 * Add the id to the end, e.g. questionDetailUrl + 42 gives
	 * "<base>/public/question/detail.html?questionId=42". topicDetailUrl works the same way with a
	 * topic id.
	 */
	public static final String questionDetailUrl = questionBaseUrl
			+ "detail.html?questionId=";
	public static final String topicDetailUrl = questionBaseUrl
			+ "topicDetail.html?topicId=";

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void setUserProfile(String uId, String userToken, String nickname, String avatarUrl) {
		// With a null token, no profile is assembled.
		if (userToken != null) {
			UserProfileData profileData = new UserProfileData();
			profileData.uId = uId;
			profileData.userToken = userToken;
			profileData.nickname = nickname;
			profileData.avatarUrl = avatarUrl;
		}
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void setUserProfile(String uId, String userToken, String nickname, String avatarUrl, String autoLogin) {
		if (userToken != null) {
			UserProfileData profileData = new UserProfileData();
			profileData.uId = uId;
			profileData.userToken = userToken;
			profileData.nickname = nickname;
			profileData.avatarUrl = avatarUrl;
		}
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void log(String _i_1, String _i_2, String i_1, String i_2,
			String i_3, String i_4, String i_5, String i_6,
			String n, String nn) {
		WebViewLog log = new WebViewLog(_i_1, _i_2, i_1, i_2, i_3, i_4, i_5,
				i_6, n, nn);
		log.channel = PPApplication.getChannel();
		PPApplication.post(new QuestionLogTask(this, log));
	}


	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void callWebViewMethod(String funcName, Object obj) {
		if (webView != null) {
			String json = new Gson().toJson(obj);
			webView.loadUrl("javascript:ppClient[" + jsString(funcName) + "](" + json + ")");
		}
	}

	/**
	 * The callbacks that take integers join them straight into the script, because numbers need no
	 * quoting. For example, showVoteCallback(7, 12, 1) loads
	 * javascript:ppClient.showVoteCallback(7,12,1).
	 */
	public final void deleteQuestionCallback(int position) {
		if (webView != null) {
			webView.loadUrl("javascript:ppClient.deleteQuestionCallback("
					+ position + ")");
		}
	}

	public final void showDialogCallback(int dialogId) {
		if (webView != null) {
			webView.loadUrl("javascript:ppClient.showDialogCallback("
					+ dialogId + ")");
		}
	}

	public final void showVoteCallback(int questionId, int replyId, int voteType) {
		if (webView != null) {
			webView.loadUrl("javascript:ppClient.showVoteCallback("
					+ questionId + "," + replyId + "," + voteType + ")");
		}
	}

	public final void refresh() {
		if (webView != null) {
			webView.loadUrl("javascript:ppClient.refresh()");
		}
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void showToast(String msg) {
		ToastUtil.showToast(msg);
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void login() {
		if (fragment != null) {
			AccountManager.getInstance()
					.setLoginCallback(new LoginCallback(this));
		}
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void markNewFrameTrac(String frameTrac) {
		if (fragment != null) {
			fragment.markNewFrameTrac(frameTrac);
		}
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void showDialog(String[] items) {
		if (showDialogListener != null) {
			showDialogListener.onShowDialog(items);
		}
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void showVoteDialog(int positionQuestion, int positionReply,
			int questionId, int replyId) {
		// Only the two position arguments reach the listener.
		if (voteDialogListener != null) {
			voteDialogListener.onShowVoteDialog(positionQuestion, positionReply);
		}
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void onBackClick() {
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void previewImage(String srcUrl, String message) {
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void askCallBack(String state) {
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void replyCallBack(int state, String msg) {
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void secondCommentCallBack(int state, int msgSize, int verCode, String msg) {
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void secondReplyCallBack(int state, int questionPosition, String msg) {
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void openQuestionDetail(int type, long questionId) {
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void openTopicDetail(int locationType, String value) {
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void openNewPage(int value) {
		Bundle bundle = new Bundle();
			switch (value) {
				case 1:{
					Intent intent = new Intent(PPApplication.getAppContext(),
							WaWaWebDefaultActivity.class);
					String topicTitle = PPApplication.getAppResources(
							PPApplication.getAppContext()).getString(
							R.string.wa_wa_question_topic_title);
					bundle.putString("url", questionBaseUrl + "topic.html");
					bundle.putString("title", topicTitle);

					intent.putExtras(bundle);
					// The start goes through the application context, not an activity, and Android
					// requires FLAG_ACTIVITY_NEW_TASK for that.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PPApplication.getAppContext().startActivity(intent);
				}
				break;
				case 2:
					String waitAnswerTitle = PPApplication.getAppResources(
							PPApplication.getAppContext()).getString(
							R.string.wa_wa_wait_answer_question);
					startActivityWithUrl(WaWaWebDefaultActivity.class, questionBaseUrl
							+ "answer.html", waitAnswerTitle);
					break;
				case 3:
					String newSystemTitle = PPApplication.getAppResources(
							PPApplication.getAppContext()).getString(
							R.string.wa_wa_new_system_msg);
					startActivityWithUrl(WaWaWebDefaultActivity.class, questionBaseUrl
							+ "newSystem.html", newSystemTitle);
					break;
				default:
					break;
		}
	}

	private static void startActivityWithUrl(Class<?> customActivity,
			String urlStr, String title) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(PPApplication.getAppContext(), customActivity);
		bundle.putString("url", urlStr);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PPApplication.getAppContext().startActivity(intent);
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void stateChangeCallBack(int callBackId, int redDotCount) {
		FAQSMsgData curStateBean = new FAQSMsgData();
		curStateBean.msgState = SettingsManager.getInstance().getInt("msg_state");
		curStateBean.count = redDotCount;
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final String getUid() {
		return DeviceInfo.getUuid(PPApplication.getAppContext());
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final String getUserId() {
		// If "uid" was never stored, the default comes from SettingsManager's extraParams.
		return SettingsManager.getInstance().getString("uid");
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final String getUserToken() {
		// Only the question pages get the token. Page script calls in on the bridge thread, so the
		// page's address is read on the web view's own thread.
		FutureTask<String> pageUrl = new FutureTask<String>(() -> webView.getUrl());
		webView.post(pageUrl);
		try {
			// FutureTask.get blocks the calling thread until the web view thread has run the task.
			// Any failure returns null to the script, including a null page address, whose
			// NullPointerException comes back wrapped in an ExecutionException. Only addresses
			// that start with "<base>/public/question/" reach the token.
			if (!pageUrl.get().startsWith(questionBaseUrl)) {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return (String) AccountManager.getInstance().getItem(PrefKeys.USER_TOKEN);
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void askSuccess(Object topicId, String questionId) {
		if (webView != null) {
			String json = new Gson().toJson(topicId);
			webView.loadUrl("javascript:ppClient.askSuccess(" + jsString(json) + ", "
					+ jsString(questionId) + ")");
		}
	}

	/**
	 * Gson encodes the value as a JSON string literal with quotes and backslashes escaped, so the
	 * value cannot close the literal early. String.valueOf turns null into the text "null", so the
	 * page gets the string "null", not a null value.
	 */
	private static String jsString(String value) {
		return new Gson().toJson(String.valueOf(value));
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void replySuccess(Object questionId, String replyId, String content) {
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void secondCommentSuccess(String questionId, String postion, String verCode, String nickname, String content) {
		if (webView != null) {
			webView.loadUrl("javascript:ppClient.secondCommentSuccess(" + jsString(questionId)
					+ ", " + jsString(postion) + ", " + jsString(verCode) + ", " + jsString(nickname) +  ", " + jsString(content) + ")");
		}
	}

	@JavascriptInterface
	@com.uc.webview.export.JavascriptInterface
	public final void secondReplySuccess(String questionId, String postion, String verCode, String nickname) {
		if (webView != null) {
			webView.loadUrl("javascript:ppClient.secondReplySuccess(" + jsString(questionId)
					+ ", " + jsString(postion) + ", " + jsString(verCode) + ", " + jsString(nickname) + ")");
		}
	}

}
