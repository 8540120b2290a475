/*
 * Connects app buttons on a web page to downloads. Messages sent to the handler perform an action
 * by their what code: fetch details and start a download, install, launch, cancel, open details,
 * or bind progress. Status changes are sent back to the page by loading a javascript: URL that
 * calls PPW.updateAppState with the app id and a page state number. A second pass over the same
 * message logs and reports clicks on download, update and detail buttons. Page updates are skipped
 * whenever the WebView or frame is null or the frame reports an invalid state.
 */
package com.pp.assistant.manager;

import com.pp.assistant.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lib.common.sharedata.SharePrefReader;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.HttpTaskManager.LoadingListener;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.data.AppDetailData;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.stat.report.PPAppReporter;
import com.pp.assistant.view.state.PPAppStateView;
import com.uc.webview.export.WebView;

/**
 * 处理网页中应用按钮的操作，并通过 PPW.updateAppState 回传按钮状态
 * @deprecated
 */
@Deprecated
public final class WebAppActionHandler implements Handler.Callback,
		LoadingListener, AppBindRegistry.ProgressListener {

    /**
     * Must be a PPBaseActivity for message 6, which casts it to start the detail screen.
     */
    private Context context;
    /**
     * Built with this object as its callback, so every message sent to it goes to handleMessage on
     * the looper of the thread that ran the constructor.
     */
    public Handler handler;
    private WebView webView;
    private FragmentHost frame;
    /**
     * Copied into click logs only for messages 1 and 7.
     */
    public String frameTrace;
    /** The width of the page's viewport, as the fragment that shows the page gives it. */
    public int viewportWidth;
    /**
     * Put into every click log this handler writes as the search keyword.
     */
    public String keyword;

    public WebAppActionHandler(Context context, WebView webView, FragmentHost frame) {
        this.context = context;
        this.webView = webView;
        this.frame = frame;
        handler = new Handler(this);
    }

    /**
     * Requires msg.obj to be a Bundle holding resourceType and versionId. These two values are
     * packed together with the constant 2 into the unique id that the download layer uses.
     */
    private static long getResourceIdFromMessage(Message message) {
        Bundle bundle = (Bundle) message.obj;
        long resourceId = DownloadTaskFactory.packUniqueId(2,
                bundle.getByte("resourceType"),
                bundle.getInt("versionId"));
        return resourceId;
    }

    public void onStateChanged(int state) {
    }

    /**
     * Folds many download codes into a few page states: for example 106 becomes 64, 103 becomes
     * 128, and any code not listed stays 0. Only the low bits of the resource id are sent to the
     * page as the app id.
     */
    public void updateResourceState(long resourceId, int code) {
        if (null == webView || null == frame || frame.checkFrameStateInValid()) {
            return;
        }
        // 将下载状态码转换为网页按钮状态
        int state = 0 ;
        switch (code) {
            case 151:
            case 141:
            case 110:
            case 108:
            case 107:
                state = 16;
                break;
            case 152:
            case 119:
            case 103:
                state = 128;
                break;
            case 104:
            case 102:
                state = 2;
				break;
			case 106:
				state = 64;
				break;
			case 131:
				state = 32;
				break;

			default:
				break;
		}

		int appId = DownloadTaskFactory.lowBits(resourceId);
		String json = "javascript:PPW.updateAppState(" + appId + "," + state + ")";
		webView.loadUrl(json);
	}

	/**
	 * Maps task states 1 and 2 to 4, 3 and 5 to 8, and 4 to 16; any other state is sent to the
	 * page as 0.
	 */
	public void updateTaskState(RPPDTaskInfo taskInfo) {
		if (null == webView || null == frame || frame.checkFrameStateInValid()) {
			return;
		}
		int state = 0 ;
		switch (taskInfo.getState()) {
			case 1:
			case 2:
				state = 4;
				break;
			case 3:
			case 5:
				state = 8;
				break;
			case 4:
				state = 16;
				break;

            default:
                break;
        }
		int appId = DownloadTaskFactory.lowBits(taskInfo
				.getUniqueId());
		String json = "javascript:PPW.updateAppState(" + appId + "," + state + ")";
		webView.loadUrl(json);
		webView.loadUrl(json);
    }

    @Override
    public void updateProgress(RPPDTaskInfo taskInfo, float completeSize,
            float totalSize) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 7:
                if (!NetworkUtil.isConnected(context)) {
                    ToastUtil.showToast(R.string.web_no_network);
                    break;
                }
                Bundle args = (Bundle) msg.obj;
                // Requests the app details with command 73. The reply comes back to
                // onHttpLoadingSuccess, which creates the download task.
                LoadingInfo info = new LoadingInfo("web_app","web_app");
		        info.commandId = 73;
		        info.addArg("appId", args.getInt("appId"));
                RequestManager.getInstance().sendRequest(info, this);
                break;
            case 4:
                AppLaunchHelper.installApp(context, getResourceIdFromMessage(msg));
                break;
            case 5:
                AppLaunchHelper.launch(context, (String)msg.obj);
                break;
            case 2:
                long resourceId = getResourceIdFromMessage(msg);
                TaskManager.getInstance().cancelTask(resourceId);
                break;
            case 6:
                ((PPBaseActivity) context).startActivity(AppDetailActivity.class,
                        (Bundle)msg.obj);
                break;
            case 0:
                if (frame != null && !frame.checkFrameStateInValid()) {
                    Bundle bindArgs = (Bundle) msg.obj;
                    // Registers this handler as the progress listener for the resource, keyed by
                    // the id built from the same bundle.
                    AppBindRegistry.getInstance().bind(getResourceIdFromMessage(msg),
                            bindArgs.getString("packageName"),
                            bindArgs.getInt("versionCode"),
                            bindArgs.getByte("resourceType"), this);
                    break;
                }
                return true;
            default:
                break;
        }

        // Logs clicks only for download (1), update (7) and detail (6) messages. All three read
        // appId, resourceType, webAppPos and key_app_name from the bundle.
        switch (msg.what) {
            case 7:
            case 1:
            case 6:
                {
                    Bundle bundle = (Bundle) msg.obj;

                    ClickLog clickLog = new ClickLog();
                    clickLog.module = "web_page";
                    clickLog.page = "web_page";
                    clickLog.searchKeyword = keyword;
                    // The frame trace is attached for down and up clicks only, not for the detail
                    // click app_rg.
                    if (1 == msg.what) {
                        clickLog.clickTarget = "down";
                        clickLog.frameTrac = frameTrace;
                    } else if (7 == msg.what) {
                        clickLog.clickTarget = "up";
                        clickLog.frameTrac = frameTrace;
                    } else if (6 == msg.what) {
                        clickLog.clickTarget = "app_rg";
                    }

                    final byte resourceType = bundle.getByte("resourceType");
                    clickLog.resType = ResTypeConverter.getResTypeName(resourceType);
                    clickLog.position = String.valueOf(bundle.getInt("webAppPos"));
                    clickLog.resId = String.valueOf(bundle.getInt("appId"));
                    clickLog.resName = bundle.getString("key_app_name");
                    AppStatisticsManager.write(clickLog);

                    String resName = clickLog.resName;
                    int appId = bundle.getInt("appId");
                    long resourceId = getResourceIdFromMessage(msg);
                    // Only down and up clicks are reported further, with action codes 1 and 2; a
                    // detail click is logged but not reported.
                    if ("down".equals(clickLog.clickTarget)) {
                        PPAppReporter.reportResClick(resName, appId,
                                resourceId, resourceType,
                                1, "web_page", 0);
                    } else if ("up".equals(clickLog.clickTarget)) {
                        PPAppReporter.reportResClick(resName, appId,
                                resourceId, resourceType,
                                2, "web_page", 0);
                    }
                }
                break;
            default:
                break;
        }
		return true;
	}

	@Override
	public boolean onHttpLoadingSuccess(int commandId, int viewType,
			LoadingInfo logInfo, HttpResultData data) {
		boolean result = false;
		switch (commandId) {
		// The task is created from the detail bean before network checks are made. So offline it
		// exists but only a toast follows, and with the wifi_only setting on a mobile connection
		// the wifi-only download handling is called.
		case 73:
			AppDetailData temData = (AppDetailData) data;
			PPAppDetailBean bean = temData.appDetailBean;
			final RPPDTaskInfo taskInfo = PPAppStateView.buildTaskInfo(bean);
			TaskManager.getInstance().createTask(taskInfo);
			if (!NetworkUtil.isConnected(context)) {
	             ToastUtil.showToast(R.string.no_network_connection);
            } else {
                boolean onlyWifi = SharePrefReader.getInstance()
                        .getBoolean("wifi_only");
                if (onlyWifi && NetworkUtil.isMobileConnected(context)) {
                    AppLaunchHelper.handleWifiOnlyDownload(context, bean.uniqueId);
                }
            }
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public boolean onHttpLoadingFailure(int commandId, int viewType,
			LoadingInfo logInfo, HttpErrorData errorData) {
		// A failed request does nothing and returns false.
		return false;
	}
}
