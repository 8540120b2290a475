/*
 * Serves as the native side of a web page's script bridge: it reads the method id of each incoming
 * JsMessage and runs the matching app action. These actions include download and install control,
 * login and logout, sharing, dialogs, file and key-value storage, navigation, game login and
 * favorites. Replies to the page go through dispatchToJs, which hands the message to the current
 * JsBridge. dispatchOrQueue decides whether a reply is sent now or wrapped and kept in
 * pendingCallbacks. setActivity registers the handler as a download task listener and release
 * unregisters it, so the two should be called as a pair around the page's life. The activity, app
 * bridge, web view and JS bridge are injected through setters and shared by every command branch.
 */
package com.pp.assistant.ajs;

import com.pp.assistant.R;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.lib.common.tool.FileUtils2;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.api.TaskOperations;
import com.lib.downloader.config.DownloadPaths;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.lib.statistics.bean.WebViewLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.account.AccountManager;
import com.pp.assistant.account.login.LoginHelper;
import com.pp.assistant.activity.AppDetailActivity;
import com.pp.assistant.activity.CommonWebActivity;
import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.activity.base.ActivityHost;
import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.ajs.bean.AjsLog;
import com.pp.assistant.ajs.bean.AppBean;
import com.pp.assistant.ajs.bean.AppResourceBean;
import com.pp.assistant.ajs.bean.AsyncRequestBean;
import com.pp.assistant.ajs.bean.ClipRegionBean;
import com.pp.assistant.ajs.bean.CollectionBean;
import com.pp.assistant.ajs.bean.CommonWebExtraBean;
import com.pp.assistant.ajs.bean.DeviceInfoBean;
import com.pp.assistant.ajs.bean.DialogBean;
import com.pp.assistant.ajs.bean.EmptyQueryBean;
import com.pp.assistant.ajs.bean.FileWriteBean;
import com.pp.assistant.ajs.bean.FullScreenBean;
import com.pp.assistant.ajs.bean.GameBean;
import com.pp.assistant.ajs.bean.InteractionBean;
import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.ajs.bean.KeyValueBean;
import com.pp.assistant.ajs.bean.LocalAppListBean;
import com.pp.assistant.ajs.bean.MediaBean;
import com.pp.assistant.ajs.bean.MessageBean;
import com.pp.assistant.ajs.bean.ShareBean;
import com.pp.assistant.ajs.bean.ShareExBean;
import com.pp.assistant.ajs.bean.TaskQueryBean;
import com.pp.assistant.ajs.bean.ShowBean;
import com.pp.assistant.ajs.bean.TitleUrlBean;
import com.pp.assistant.ajs.bean.UrlBean;
import com.pp.assistant.bean.resource.BaseIntentBean;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.bean.resource.app.PPAppDetailBean;
import com.pp.assistant.bean.resource.login.LoginBean;
import com.pp.assistant.bean.resource.op.AppMiscBean;
import com.pp.assistant.bean.resource.op.AppOpInfoBean;
import com.pp.assistant.config.AdDataParser;
import com.pp.assistant.config.AppListUtils;
import com.pp.assistant.config.ConfirmDialogParams;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.config.JsRequestDispatcher;
import com.pp.assistant.config.ScreenShotUtils;
import com.pp.assistant.config.SingleDialogParams;
import com.pp.assistant.data.MobileData;
import com.pp.assistant.fragment.base.ActivityLauncher;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.fragment.base.BaseViewFragment;
import com.pp.assistant.event.AppLaunchHelper;
import com.pp.assistant.manager.AppJsBridge;
import com.pp.assistant.manager.FavoriteManager;
import com.pp.assistant.manager.GameLoginHelper;
import com.pp.assistant.manager.LoadingDialogCallback;
import com.pp.assistant.manager.LoginResultCallback;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.manager.VerifyAccountCallback;
import com.pp.assistant.manager.handler.ActionHandler;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.share.ShareManager;
import com.pp.assistant.share.WeiboNotInstalledRunnable;
import com.pp.assistant.stat.report.PPAppReporter;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.uc.webview.export.WebView;
import com.brarofen.account.AccountConfig;
import com.brarofen.account.manage.SnsManager;
import com.brarofen.account.manager.PhoenixAccountManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsCommandHandler
    implements TaskOperations, AjsMethodHandler
{

    /**
     * A stored pendingCallback takes priority over the argument: it is cleared first, so it is
     * sent at most once, and it is routed instead of the new message, which is then not routed at
     * all on this call.
     */
    @Override
    public final void dispatchCommand(JsMessage<?> jsmessage)
    {
        if(pendingCallback != null)
        {
            JsMessage pendingMessage = pendingCallback;
            pendingCallback = null;
            dispatchOrQueue(pendingMessage);
            return;
        } else
        {
            dispatchOrQueue(jsmessage);
            return;
        }
    }

    private void dispatchOrQueue(JsMessage<?> jsmessage)
    {
        // The callbackId picks the delivery mode: 1 sends to the page at once, 2 wraps the message
        // in a PendingJsCall and appends it to pendingCallbacks, and any other value is silently
        // dropped.
        if(jsmessage.callbackId == 1)
            dispatchToJs(jsmessage);
        else
        if(jsmessage.callbackId == 2)
        {
            PendingJsCall pendingCall = new PendingJsCall(this, (JsMessage)jsmessage);
            pendingCallbacks.add(pendingCall);
        }
    }

    private void dispatchToJs(JsMessage<?> jsmessage)
    {
        // Without a bridge there is nowhere to deliver the message, so the reply is skipped rather
        // than failing; the bridge is set on each call to the three-argument handleCommand.
        if(ajsController != null)
            ajsController.callJsMethod(jsmessage);
    }

    private void handleIntent(BaseIntentBean intentBean, String tpData)
    {
        // Nothing happens unless appManager has been injected, even when the intent bean itself is
        // valid.
        boolean finish = false;
        if(appManager != null)
        {
            if(!TextUtils.isEmpty(tpData))
            {
                Map map = AdDataParser.parseParams(tpData);
                // A "home" key ends the method whatever its value, so for example a home value of
                // "false" neither starts the bean's intent nor finishes the page.
                if(map.containsKey("home"))
                {
                    // When the parsed map holds home "true" and index "2", PPMainActivity is
                    // started with key_show_fg_index 2; a missing or non-numeric index falls back
                    // to 0 through the catch below.
                    if("true".equals((String)map.get("home")) && (activity instanceof Activity))
                    {
                        Activity hostActivity = (Activity)activity;
                        Intent intent = new Intent(hostActivity, PPMainActivity.class);
                        int index;
                        if(map.containsKey("index"))
                        {
                            String indexValue = (String)map.get("index");
                            try
                            {
                                index = Integer.parseInt(indexValue);
                            }
                            catch(NumberFormatException numberformatexception)
                            {
                                index = 0;
                            }
                        } else
                        {
                            index = 0;
                        }
                        intent.putExtra("key_show_fg_index", index);
                        intent.addFlags(71303168);
                        hostActivity.startActivity(intent);
                    }
                    return;
                }
                // Finishing is deferred until after the bean's intent is started, so the new
                // screen is launched from a live activity before this one closes.
                if(map.containsKey("finish") && "true".equals((String)map.get("finish")))
                    finish = true;
            }
            if(intentBean != null && intentBean.getIntent() != null)
                ((PPBaseActivity)activity).startActivity(intentBean.getIntent());
            if(finish)
                activity.finishSelf();
        }
    }

    private void handleAdIntent(PPAdBean adBean, String tpData)
    {
        // Mirrors handleIntent for advertising beans: the same tpData keys are read, but the bean
        // is handed to the visible fragment instead of being started as an intent.
        if(appManager != null)
        {
            boolean finish;
            if(!TextUtils.isEmpty(tpData))
            {
                Map map = AdDataParser.parseParams(tpData);
                if(map.containsKey("home"))
                {
                    if("true".equals((String)map.get("home")) && (activity instanceof Activity))
                    {
                        Activity hostActivity = (Activity)activity;
                        Intent intent = new Intent(hostActivity, PPMainActivity.class);
                        int index;
                        if(map.containsKey("index"))
                        {
                            String indexValue = (String)map.get("index");
                            try
                            {
                                index = Integer.parseInt(indexValue);
                            }
                            catch(NumberFormatException numberformatexception)
                            {
                                index = 0;
                            }
                        } else
                        {
                            index = 0;
                        }
                        intent.putExtra("key_show_fg_index", index);
                        intent.addFlags(71303168);
                        hostActivity.startActivity(intent);
                    }
                    return;
                }
                if(map.containsKey("finish") && "true".equals((String)map.get("finish")))
                {
                    finish = true;
                } else
                {
                    finish = false;
                }
            } else
            {
                finish = false;
            }
            // Only a non-negative ad type is forwarded, and only when the host can report its
            // current fragment and that fragment is a BaseViewFragment; any other case skips the
            // click and still honours "finish".
            if(adBean != null && adBean.type >= 0 && (activity instanceof PPBaseFragmentActivity))
            {
                BaseFragment fragment = ((PPBaseFragmentActivity)activity).getCurrentShowFragment();
                if(fragment instanceof BaseViewFragment)
                    ((BaseViewFragment)fragment).onItemAdClick(adBean, 0);
            }
            if(finish)
                activity.finishSelf();
        }
    }

    protected final void handleHttpError(HttpErrorData errorData, JsMessage<?> jsmessage)
    {
        // Nothing is done for a null error or a missing host; codes other than the three listed
        // are ignored.
        if(errorData != null && activity != null)
        {
            switch(errorData.errorCode)
            {
            case 5050001:
                // This code triggers a fresh login from the host, so the host must be an Activity.
                LoginHelper.relogin((Activity)activity);
                break;

            case 5050018:
            case 5050019:
                // The two token error codes are handled on the main thread through a posted
                // runnable that also keeps the originating message, so the page can later be
                // answered.
                PPApplication.post(new TokenErrorRunnable(this, (JsMessage)jsmessage));
                break;

            default:
                break;
            }
        }
    }

    private boolean reportWebLog(AjsLog ajsLog)
    {
        // resType starts at 1 and keeps that value only when the log names "game"; any other
        // resource type, including "soft", ends up as 0 before the unique id is packed.
        int resType = 1;
        WebViewLog webViewLog = new WebViewLog(ajsLog);
        webViewLog.channel = PPApplication.getChannel();
        // The web view log is posted for every call, before any parsing, so it is still sent when
        // the click report below fails.
        PPApplication.post(new WebViewLogRunnable(this, webViewLog));
        if("down".equals(ajsLog.clickTarget) || "up".equals(ajsLog.clickTarget))
        {
            try
            {
                if(!"game".equals(ajsLog.resType))
                {
                    if("soft".equals(ajsLog.resType))
                    {
                        resType = 0;
                    } else
                    {
                        resType = 0;
                    }
                }
                String resName = ajsLog.resName;
                // resId and packId come from strings; a non-numeric value throws
                // NumberFormatException, which the empty catch swallows, so only the resource
                // click report is lost.
                int resId = Integer.parseInt(ajsLog.resId);
                long uniqueId = DownloadTaskFactory.packUniqueId(2, resType, Integer.parseInt(ajsLog.packId));
                String clickTarget = ajsLog.clickTarget;
                // "down" is reported with action 1 and "up" with action 2, both under the
                // "web_page" source.
                if("down".equals(clickTarget))
                    PPAppReporter.reportResClick(resName, resId, uniqueId, resType, 1, "web_page", 0);
                else
                if("up".equals(clickTarget))
                    PPAppReporter.reportResClick(resName, resId, uniqueId, resType, 2, "web_page", 0);
            }
            catch(Exception exception) { }
        }
        // The result is false on every path.
        return false;
    }

    static void reportShareClick(String clickTarget, ShareBean shareBean)
    {
        // Every share click is logged under module "share" and page "topic"; the clickTarget tells
        // which channel was used, such as "more", "friends" or "qq".
        ClickLog clickLog = new ClickLog();
        clickLog.module = "share";
        clickLog.page = "topic";
        clickLog.clickTarget = clickTarget;
        // The numeric id is turned into its decimal string, so id 42 is stored as "42".
        clickLog.resId = (new StringBuilder()).append(shareBean.id).toString();
        clickLog.resName = shareBean.name;
        AppStatisticsManager.write(clickLog);
    }

    protected final void setLoginFailed(JsMessage<LoginBean> jsmessage)
    {
        // The message is marked as failed and sent to the page straight away, without going
        // through the callbackId routing in dispatchOrQueue.
        jsmessage.status = 5000001;
        dispatchToJs(jsmessage);
    }

    /**
     * Host screen for the page; several branches cast it to Activity, FragmentActivity, Context or
     * PPBaseActivity, so its runtime type limits which commands work.
     */
    protected ActivityHost activity;
    /**
     * Bridge to app download and install operations; branches that use it are skipped while it is
     * null.
     */
    protected AppJsBridge appManager;
    /**
     * Last JS bridge passed to handleCommand; every reply and the ringtone task callback go
     * through it.
     */
    protected JsBridge ajsController;
    /**
     * Holds PendingJsCall wrappers for messages whose callbackId is 2; release empties it.
     */
    protected ArrayList<Object> pendingCallbacks = new ArrayList<>();
    protected WebView webView;
    /**
     * Read and cleared by dispatchCommand, which sends it in place of the next incoming message.
     */
    private JsMessage<?> pendingCallback;
    /**
     * Tracks ringtone download tasks (resType 3) whose removal must be reported to the page;
     * release clears and nulls it, after which remove has no effect.
     */
    private ArrayList<RPPDTaskInfo> downloadingTasks;
    /**
     * Helper for the most recent game login started by method 1117; each new request replaces it.
     */
    GameLoginHelper gameLoginHelper;
    /**
     * Game id last synced by method 1121; method 1117 uses it when its own bean carries id 0.
     */
    private int gameId = 0;

    // Status 2000000 marks success, 5000001 marks failure.
    static void onLocalAppsLoaded(JsCommandHandler handler, JsMessage message, List apps)
    {
        // The installed app list is attached only when the request carried a LocalAppListBean;
        // without one, the reply is marked as failed and the list is discarded.
        if(message.data != null)
        {
            message.status = 2000000;
            ((LocalAppListBean)message.data).apps = apps;
        } else
        {
            message.status = 5000001;
        }
        // The reply is sent directly, bypassing the callbackId routing.
        handler.dispatchToJs(message);
    }

    @Override
    public Type getType(int i)
    {
        // No command type is mapped to a class here, so every method id gets null.
        return null;
    }

    public final void release()
    {
        // Queued callbacks are discarded without being delivered to the page.
        if(pendingCallbacks != null && pendingCallbacks.size() > 0)
        {
            pendingCallbacks.clear();
        }
        // Undoes the listener registration made in setActivity so the task store stops calling
        // back into this handler.
        TaskStore.removeTaskListener(2, this);
        if(downloadingTasks != null)
        {
            downloadingTasks.clear();
            // Nulling the list makes later remove callbacks skip their ringtone checks.
            downloadingTasks = null;
        }
    }

    @Override
    public final void setActivity(ActivityHost activity)
    {
        // Each call registers the handler again as a listener for task type 2, so release should
        // run before the handler is reused.
        this.activity = activity;
        TaskStore.getInstance().addTaskListener(2, this);
    }

    protected final void shareViaSystem(ShareBean shareBean)
    {
        if(activity != null && shareBean != null)
        {
            // The app-wide share setting picks between the app's own share panel and the system
            // share sheet; both need the host to be an Activity.
            if(AppLaunchHelper.useCustomShare())
            {
                ShareManager.getInstance();
                ShareManager.shareWithPanel((Activity)activity, shareBean);
            } else
            {
                ShareManager.getInstance();
                ShareManager.shareWithSystem((Activity)activity, shareBean);
            }
            // The click is logged as "more" whichever share UI was shown.
            reportShareClick("more", shareBean);
        }
    }

    protected final void sendInteractionResult(JsMessage<?> jsmessage, InteractionBean result)
    {
        // A new message is built so the original request is left untouched, while the callback id,
        // callback method, method id and tpData are copied so the page can match the reply to its
        // request.
        JsMessage reply = new JsMessage();
        reply.callbackId = jsmessage.callbackId;
        reply.callbackMethod = jsmessage.callbackMethod;
        reply.data = result;
        reply.methodId = jsmessage.methodId;
        // Interaction results are always reported as successes; the outcome itself is carried in
        // the InteractionBean.
        reply.status = 2000000;
        reply.tpData = jsmessage.tpData;
        dispatchToJs(reply);
    }

    @Override
    public final void setAppManager(AppJsBridge appManager)
    {
        // Needed before the app download, install and navigation commands do anything, since they
        // check this field first.
        this.appManager = appManager;
    }

    @Override
    public final void setWebView(WebView webView)
    {
        this.webView = webView;
    }

    @Override
    public final boolean setState(RPPDTaskInfo rppdtaskinfo, int i)
    {
        // Task state changes are not acted on; this and the other task callbacks except remove do
        // nothing and return false.
        return false;
    }

    /**
     * Each case handles one method id, and several ids share a case (for example 5 and 203). A
     * case that returns true has either started asynchronous work that answers the page later or
     * shown UI whose callbacks answer it. Every other case fills or changes jsmessage in place and
     * returns false.
     */
    public final boolean handleCommand(JsMessage<?> jsmessage, int source)
    {
        switch(jsmessage.methodId)
        {
        case 1:
        case 501:
            // Both log ids go to reportWebLog, whose result is ignored.
            reportWebLog((AjsLog)jsmessage.data);
            break;

        case 5:
        case 203:
        {
            AppResourceBean resource = (AppResourceBean)jsmessage.data;
            // Unlike the pause, resume and install cases below, this one checks the bean for null
            // before reading it.
            if(appManager != null && resource != null)
                appManager.queryAppState(resource.appId, resource.versionId, resource.packageName, resource.versionCode, resource.resType);
            break;
        }

        case 6:
        case 204:
        {
            AppBean app = (AppBean)jsmessage.data;
            if(activity != null)
            {
                PPAppDetailBean detail = new PPAppDetailBean();
                // The download unique id is packed from resType and resId, while the detail's own
                // resId is set from appId; both come from the page's AppBean.
                detail.uniqueId = DownloadTaskFactory.packUniqueId(2, app.resType, app.resId);
                detail.dUrl = app.downloadUrl;
                detail.iconUrl = app.iconUrl;
                detail.resName = app.appName;
                detail.resType = app.resType;
                detail.resId = app.appId;
                detail.versionName = app.versionName;
                detail.versionCode = app.versionCode;
                detail.packageName = app.packageName;
                detail.installModule = "webview";
                detail.installPage = "webview_page";
                // Only a requireId of 1 is copied into a new op info bean; any other value leaves
                // appOpExtInfo unset.
                if(app.extData != null && app.extData.requireId == 1)
                {
                    detail.appOpExtInfo = new AppOpInfoBean();
                    detail.appOpExtInfo.misc = new AppMiscBean();
                    detail.appOpExtInfo.misc.requireID = app.extData.requireId;
                }
                // The download or install action needs the host as an Activity;
                // AppDownloadCallback gets the same detail bean that was built above.
                ActionHandler.handleAction((Activity)activity, detail, new AppDownloadCallback(this, detail));
            }
            break;
        }

        case 7:
        case 205:
        {
            AppResourceBean resource = (AppResourceBean)jsmessage.data;
            if(appManager != null)
                appManager.pauseDlApp(resource.resType, resource.versionId, 0);
            break;
        }

        case 8:
        case 206:
        {
            AppResourceBean resource = (AppResourceBean)jsmessage.data;
            if(appManager != null)
                appManager.resumeDlApp(resource.resType, resource.versionId, 0);
            break;
        }

        case 9:
        case 207:
        {
            AppResourceBean resource = (AppResourceBean)jsmessage.data;
            if(appManager != null)
                appManager.installApp(resource.resType, resource.versionId, 0);
            break;
        }

        case 10:
        case 208:
        {
            AppResourceBean resource = (AppResourceBean)jsmessage.data;
            if(appManager != null && resource != null)
                appManager.openApp(resource.packageName, 0);
            break;
        }

        case 11:
        case 209:
        {
            AppResourceBean resource = (AppResourceBean)jsmessage.data;
            // An appId of 0 is treated as missing, so no detail screen opens.
            if(resource != null && resource.appId != 0 && activity != null)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("appId", resource.appId);
                bundle.putString("key_app_name", resource.resName);
                bundle.putString("packageName", resource.packageName);
                bundle.putString("resource", resource.from);
                activity.startActivity(AppDetailActivity.class, bundle);
            }
            break;
        }

        case 12:
        case 312:
            ((JsMessage)jsmessage).data = LoginHelper.getLoginBean();
            if(jsmessage.data != null)
            {
                jsmessage.status = 2000000;
                break;
            }
            jsmessage.status = 5000001;
            break;

        case 13:
        case 313:
            // Login and logout run on the main thread through posted runnables, which answer the
            // page later; returning true marks the reply as handled there.
            PPApplication.post(new LoginRunnable(this, (JsMessage)jsmessage));
            return true;

        case 14:
        case 314:
            PPApplication.post(new LogoutRunnable(this, (JsMessage)jsmessage));
            return true;

        case 15:
        case 615:
        {
            ShareBean shareBean = (ShareBean)jsmessage.data;
            if(activity != null)
            {
                // With custom share enabled, a share dialog is shown and ShareDialogCallback picks
                // the channel; otherwise the system or panel path in shareViaSystem runs.
                if(AppLaunchHelper.useCustomShare())
                {
                    DialogHelper.showCustomDialog((FragmentActivity)activity, R.layout.pp_dialog_share, new ShareDialogCallback(this, shareBean));
                    break;
                }
                shareViaSystem(shareBean);
            }
            break;
        }

        case 17:
        case 617:
            shareToFriends((ShareBean)jsmessage.data);
            break;

        case 101:
            ((JsMessage)jsmessage).data = new EmptyQueryBean();
            break;

        case 102:
            ((JsMessage)jsmessage).data = new DeviceInfoBean();
            break;

        case 201:
            // The installed app query is asynchronous; InstalledAppsCallback answers the page,
            // through onLocalAppsLoaded, once the list is ready.
            PackageManager.getInstance().queryInstalledApps(new InstalledAppsCallback(this, (JsMessage)jsmessage));
            return true;

        case 202:
        {
            AppResourceBean resource = (AppResourceBean)jsmessage.data;
            if(appManager != null)
                appManager.unCompress(resource.resType, resource.versionId, 0);
            break;
        }

        case 214:
        {
            AppResourceBean resource = (AppResourceBean)jsmessage.data;
            // Same as the plain state query for ids 5 and 203, but it calls the variant that also
            // reports progress.
            if(appManager != null && resource != null)
                appManager.queryAppStateWithProcess(resource.appId, resource.versionId, resource.packageName, resource.versionCode, resource.resType);
            break;
        }

        case 315:
        {
            UrlBean urlBean = (UrlBean)jsmessage.data;
            // An empty URL is ignored, and the page opens with an empty title.
            if(activity != null && urlBean != null && !TextUtils.isEmpty(urlBean.url))
                ActivityLauncher.startWebActivity(activity, CommonWebActivity.class, urlBean.url, "");
            break;
        }

        case 618:
        {
            ShareExBean shareExBean = (ShareExBean)jsmessage.data;
            if(activity != null && shareExBean != null)
            {
                ShareManager shareManager = ShareManager.getInstance();
                Context context = (Activity)activity;
                if(shareExBean != null)
                {
                    Intent intent = new Intent("android.intent.action.SEND");
                    // A non-null image path makes this an image share, but the file is attached as
                    // a stream only if it exists on disk; otherwise a plain text share is sent.
                    if(shareExBean.imgUrl != null)
                    {
                        intent.setType("image/*");
                        File file = new File(shareExBean.imgUrl);
                        if(file.exists())
                            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                    } else
                    {
                        intent.setType("text/plain");
                    }
                    if(!TextUtils.isEmpty(shareExBean.title))
                        intent.putExtra("android.intent.extra.SUBJECT", shareExBean.title);
                    String text = null;
                    // The URL is appended directly after the content with no separator, so content
                    // "abc" and url "xyz" give text "abcxyz"; with no content, no text extra is
                    // added even if a URL exists.
                    if(!TextUtils.isEmpty(shareExBean.content))
                    {
                        if(!TextUtils.isEmpty(shareExBean.url))
                            text = shareExBean.content + shareExBean.url;
                        else
                            text = shareExBean.content;
                        intent.putExtra("android.intent.extra.TEXT", text);
                    }
                    List list = context.getPackageManager().queryIntentActivities(intent, 0);
                    // The chooser is used only when some app can take the intent and no specific
                    // component was requested; when none can and no component is named, nothing is
                    // shared.
                    if(list != null && !list.isEmpty() && shareExBean.componentName == null)
                    {
                        context.startActivity(Intent.createChooser(intent, context.getText(R.string.share_chooser_title)));
                        break;
                    }
                    if(shareExBean.componentName != null)
                    {
                        boolean handled;
                        // One fixed composer component is sent through the Weibo SDK instead of an
                        // explicit intent; every other component name is started directly further
                        // down.
                        if("com.sina.weibo.ComposerDispatchActivity".equals(shareExBean.componentName))
                        {
                            com.sina.weibo.sdk.api.share.d weiboApi = new com.sina.weibo.sdk.api.share.j(PPApplication.getAppContext(), SnsManager.SINA_CONSUMER_KEY);
                            weiboApi.b();
                            // When weiboApi.a() returns false, the not-installed runnable is
                            // posted on the main thread and the share still counts as handled, so
                            // no explicit intent follows.
                            if(!weiboApi.a())
                            {
                                PPApplication.post(new WeiboNotInstalledRunnable(shareManager));
                                handled = true;
                            } else
                            {
                                com.sina.weibo.sdk.api.share.e request = new com.sina.weibo.sdk.api.share.e();
                                request.b = new com.sina.weibo.sdk.api.h();
                                ImageObject imageObject = new ImageObject();
                                // The image object is attached only when the path is non-empty and
                                // the file exists; its title and description are set only in that
                                // case.
                                if(!TextUtils.isEmpty(shareExBean.imgUrl) && new File(shareExBean.imgUrl).exists())
                                {
                                    imageObject.h = shareExBean.imgUrl;
                                    request.b.b = imageObject;
                                    imageObject.d = shareExBean.title;
                                    imageObject.e = shareExBean.content;
                                }
                                request.b.a = new TextObject();
                                TextObject textObject = request.b.a;
                                // Falls back to the bare content when no combined text was built,
                                // so the text object may end up null when content is empty.
                                if(TextUtils.isEmpty(text))
                                    text = shareExBean.content;
                                textObject.g = text;
                                PPApplication application = PPApplication.getInstance();
                                PPBaseActivity topActivity;
                                // The SDK call gets the first entry of the activity stack, which
                                // is null when the stack is empty or its weak reference has been
                                // cleared.
                                if(AppListUtils.isEmpty(application.activityStack))
                                    topActivity = null;
                                else
                                    topActivity = application.activityStack.get(0).get();
                                weiboApi.a(topActivity, request);
                                handled = true;
                            }
                        } else
                        {
                            handled = false;
                        }
                        if(!handled)
                        {
                            // An explicit component needs both the package and component names
                            // from the bean; a missing target activity is swallowed, so the page
                            // gets no error.
                            intent.setComponent(new ComponentName(shareExBean.packageName, shareExBean.componentName));
                            try
                            {
                                context.startActivity(intent);
                            }
                            catch(ActivityNotFoundException activitynotfoundexception) { }
                        }
                    }
                }
            }
            break;
        }

        case 701:
        {
            FileWriteBean fileBean = (FileWriteBean)jsmessage.data;
            // The page's path is joined to the download root as plain strings, so it must begin
            // with a separator or the root must end with one to form a valid path.
            String path = DownloadPaths.getRootDir() + fileBean.path;
            // Reads happen only when the resolved path stays under the root; otherwise content is
            // set to null, which is also the reply the page sees.
            if(isUnderRootDir(path))
                fileBean.content = FileUtils2.readPathToString(path, "UTF-8");
            else
                fileBean.content = null;
            break;
        }

        case 702:
        {
            FileWriteBean fileBean = (FileWriteBean)jsmessage.data;
            String path = DownloadPaths.getRootDir() + fileBean.path;
            String content = fileBean.content;
            boolean append;
            // Only an append value of 1 appends; any other value overwrites the file.
            if(fileBean.append == 1)
                append = true;
            else
                append = false;
            int status;
            // The root check runs first, so a path outside the root fails without writing and is
            // reported with the failure status.
            if(isUnderRootDir(path) && FileUtils2.writeStringToFile(path, content, append))
                status = 2000000;
            else
                status = 5000001;
            jsmessage.status = status;
            break;
        }

        case 703:
        {
            KeyValueBean keyValue = (KeyValueBean)jsmessage.data;
            if(keyValue != null)
            {
                // Page values live in one private preferences file named "ajs_data", shared by
                // reads (703) and writes (704).
                SharedPreferences sharedPreferences = PPApplication.getAppContext().getSharedPreferences("ajs_data", 0);
                // valueType 1 reads an int with default 0 and valueType 0 reads a string with
                // default ""; any other type leaves the bean unchanged.
                if(keyValue.valueType == 1)
                {
                    keyValue.intValue = sharedPreferences.getInt(keyValue.key, 0);
                    break;
                }
                if(keyValue.valueType == 0)
                    keyValue.stringValue = sharedPreferences.getString(keyValue.key, "");
            }
            break;
        }

        case 704:
        {
            KeyValueBean keyValue = (KeyValueBean)jsmessage.data;
            if(keyValue != null)
            {
                SharedPreferences sharedPreferences = PPApplication.getAppContext().getSharedPreferences("ajs_data", 0);
                boolean saved = false;
                // commit writes synchronously and returns whether the write stored, which is
                // turned into success 1 or 0; an unknown valueType stores nothing and reports 0.
                if(keyValue.valueType == 1)
                    saved = sharedPreferences.edit().putInt(keyValue.key, keyValue.intValue).commit();
                else
                if(keyValue.valueType == 0)
                    saved = sharedPreferences.edit().putString(keyValue.key, keyValue.stringValue).commit();
                int success;
                if(saved)
                    success = 1;
                else
                    success = 0;
                keyValue.success = success;
            }
            break;
        }

        case 801:
            // This id is always answered with the failure status.
            jsmessage.status = 5000001;
            break;

        case 1101:
        {
            MessageBean messageBean = (MessageBean)jsmessage.data;
            // Empty messages are ignored so no blank toast appears.
            if(messageBean != null && !TextUtils.isEmpty(messageBean.message))
                ToastUtil.showToast(messageBean.message);
            break;
        }

        case 1102:
            if(activity != null)
            {
                DialogBean dialog = (DialogBean)jsmessage.data;
                if(dialog != null)
                {
                    // Action 1 only closes the current dialog; any other action builds and shows a
                    // new one.
                    if(dialog.action == 1)
                    {
                        DialogHelper.dismiss((FragmentActivity)activity);
                    } else
                    {
                        InteractionBean result = new InteractionBean();
                        // Type 1 parses each text as HTML, type 2 uses it as plain text, and any
                        // other type leaves the display fields as the page sent them.
                        switch(dialog.type)
                        {
                        case 1:
                        {
                            String confirm = dialog.confirm;
                            String title = dialog.title;
                            String content = dialog.content;
                            String cancel = dialog.cancel;
                            if(title != null)
                                dialog.titleText = Html.fromHtml(title);
                            if(content != null)
                                dialog.contentText = Html.fromHtml(content);
                            if(confirm != null)
                                dialog.confirmText = Html.fromHtml(confirm);
                            if(cancel != null)
                                dialog.cancelText = Html.fromHtml(cancel);
                            break;
                        }

                        case 2:
                        {
                            String confirm = dialog.confirm;
                            String title = dialog.title;
                            String content = dialog.content;
                            String cancel = dialog.cancel;
                            if(title != null)
                                dialog.titleText = dialog.title;
                            if(content != null)
                                dialog.contentText = dialog.content;
                            if(confirm != null)
                                dialog.confirmText = dialog.confirm;
                            if(cancel != null)
                                dialog.cancelText = dialog.cancel;
                            break;
                        }

                        default:
                            break;
                        }
                        // dialStyle picks the layout: 1 shows title, content and two buttons; 2 a
                        // confirm dialog; 3 a dialog with content only. Any other style shows
                        // nothing.
                        switch(dialog.dialStyle)
                        {
                        case 1:
                            DialogHelper.showDialog((Context)activity, dialog.titleText, dialog.contentText, dialog.cancelText, dialog.confirmText, new DialogCallback(this, dialog, result, (JsMessage)jsmessage));
                            break;

                        case 2:
                        {
                            Context context = (Context)activity;
                            CharSequence titleText = dialog.titleText;
                            CharSequence contentText = dialog.contentText;
                            CharSequence confirmText = dialog.confirmText;
                            // ConfirmDialogParams takes title, confirm text and content in that
                            // order, unlike the field order read above.
                            ConfirmDialogCallback confirmCallback = new ConfirmDialogCallback(this, result, (JsMessage)jsmessage);
                            DialogHelper.showConfirmDialog(context, new ConfirmDialogParams(titleText, confirmText, contentText), confirmCallback);
                            break;
                        }

                        case 3:
                        {
                            Context context = (Context)activity;
                            CharSequence contentText = dialog.contentText;
                            // The single-button dialog gets no result bean or message, so its
                            // callback only has the handler to work with.
                            SingleDialogCallback singleCallback = new SingleDialogCallback(this);
                            DialogHelper.showSingleDialog(context, new SingleDialogParams(contentText), singleCallback);
                            break;
                        }

                        default:
                            break;
                        }
                    }
                }
            }
            // Returns true even when nothing was shown, for example with no host or a null bean.
            return true;

        case 1103:
        {
            // The intent names only a target package and a subject extra; if that package has no
            // matching activity, the exception is swallowed and the page gets no error.
            Intent intent = new Intent();
            intent.setPackage("com.tencent.mm");
            intent.putExtra("android.intent.extra.SUBJECT", "Share");
            intent.setFlags(268435456);
            try
            {
                PPApplication.getAppContext().startActivity(intent);
            }
            catch(ActivityNotFoundException activitynotfoundexception) { }
            break;
        }

        case 1104:
            break;

        case 1105:
        {
            ClipRegionBean clip = (ClipRegionBean)jsmessage.data;
            if(clip != null)
            {
                // The clip is taken from the bridge's content view; without that view nothing is
                // saved or shared and savePath stays unset.
                View view = ajsController.getAjsController().contentView;
                if(view != null)
                {
                    int[] location = new int[2];
                    // The view's on-screen top offset is passed when saving, so the clip region is
                    // matched against the view's position on screen.
                    view.getLocationOnScreen(location);
                    String savePath = "";
                    switch(clip.action)
                    {
                    case 0:
                        savePath = ScreenShotUtils.saveClip(view, clip, location[1]);
                        break;

                    case 1:
                        // target 0 and 1 call the same share method and differ only in the final
                        // flag, true or false; an optional message picks the overload that carries
                        // text.
                        switch(clip.target)
                        {
                        case 0:
                            if(clip.msg == null)
                                ShareManager.getInstance().shareClip(view, clip.left, clip.top, clip.right, clip.bottom, true);
                            else
                                ShareManager.getInstance().shareClip(view, clip.msg, clip.left, clip.top, clip.right, clip.bottom, true);
                            break;

                        case 1:
                            if(clip.msg == null)
                                ShareManager.getInstance().shareClip(view, clip.left, clip.top, clip.right, clip.bottom, false);
                            else
                                ShareManager.getInstance().shareClip(view, clip.msg, clip.left, clip.top, clip.right, clip.bottom, false);
                            break;

                        default:
                            break;
                        }
                        break;

                    default:
                        break;
                    }
                    // Only saving (action 0) fills a path; sharing leaves savePath as the empty
                    // string.
                    clip.savePath = savePath;
                }
            }
            break;
        }

        case 1106:
            handleAdIntent((PPAdBean)jsmessage.data, jsmessage.tpData);
            break;

        case 1107:
        {
            BaseIntentBean intentBean = (BaseIntentBean)jsmessage.data;
            // The host goes back only when no bean was sent or its type is 0; other types are
            // ignored.
            if((activity instanceof Activity) && (intentBean == null || intentBean.type == 0))
                ((Activity)activity).onBackPressed();
            break;
        }

        case 1108:
            if(activity != null)
                activity.finish();
            break;

        case 1110:
        {
            CommonWebExtraBean webBean = (CommonWebExtraBean)jsmessage.data;
            if(activity != null && webBean != null && !TextUtils.isEmpty(webBean.url))
                ActivityLauncher.startWebActivity(activity, CommonWebActivity.class, webBean.url, webBean.title);
            break;
        }

        case 1111:
        {
            AsyncRequestBean request = (AsyncRequestBean)jsmessage.data;
            // The request is tagged with the current bridge so its response can reach this page;
            // JsRequestDispatcher answers asynchronously, hence the true result.
            if(request != null)
                request.page = ajsController;
            JsRequestDispatcher.dispatch(request);
            return true;
        }

        case 1114:
            // UI changes run on the main thread through posted runnables, since commands may
            // arrive on another thread.
            PPApplication.post(new UiRequestRunnable(this, (ShowBean)jsmessage.data));
            break;

        case 1115:
            PPApplication.post(new RefreshRunnable(this));
            break;

        case 1116:
        {
            FullScreenBean fullScreenBean = (FullScreenBean)jsmessage.data;
            // Only PPBaseActivity hosts can switch full screen; other hosts ignore the request.
            if(activity instanceof PPBaseActivity)
                ((PPBaseActivity)activity).setFullScreen(fullScreenBean.fullScreen);
            break;
        }

        case 1117:
        {
            GameBean game = (GameBean)jsmessage.data;
            if(game != null)
            {
                // A new GameLoginHelper replaces any earlier one, and the listener keeps the
                // request message so the login result can be sent back to the page.
                GameLoginHelper helper = new GameLoginHelper((Activity)activity);
                gameLoginHelper = helper;
                helper.listener = new GameLoginListener(this, game, (JsMessage)jsmessage);
                helper.webView = webView;
                int loginGameId;
                // A game id of 0 means the page left it unset, so the id stored by the last 1121
                // sync is used instead.
                if(game.gameId == 0)
                    loginGameId = gameId;
                else
                    loginGameId = game.gameId;
                String gameName = game.gameName;
                boolean needDeclare;
                // needDeclare is the inverse of the page's declare flag.
                if(!game.declare)
                    needDeclare = true;
                else
                    needDeclare = false;
                helper.gameId = loginGameId;
                helper.gameName = gameName;
                helper.needDeclare = needDeclare;
                // This request has pre-load turned off and passes no listener, so its response is
                // not handled here.
                LoadingInfo loadingInfo = new LoadingInfo(null, null);
                loadingInfo.isSupportPreLoad = false;
                loadingInfo.commandId = 279;
                loadingInfo.addArg("gameId", Integer.valueOf(helper.gameId));
                loadingInfo.addArg("isLog", Boolean.valueOf(true));
                RequestManager.getInstance().sendRequest(loadingInfo, null);
                LoginBean loginBean = LoginHelper.getLoginBean();
                // A login bean without a token is handled like being logged out.
                if(loginBean != null && !TextUtils.isEmpty(loginBean.useToken))
                {
                    helper.userToken = loginBean.useToken;
                    MobileData mobileData = new MobileData();
                    mobileData.mobile = AccountConfig.getWDJTelephone();
                    int result;
                    // result is 1 when a phone number is known and 0 when it is empty.
                    if(TextUtils.isEmpty(mobileData.mobile))
                        result = 0;
                    else
                        result = 1;
                    mobileData.result = result;
                    // Without a network, the user only sees a toast and the page gets no reply
                    // from this branch.
                    if(!NetworkUtil.isNetworkAvailable())
                    {
                        ToastUtil.showToast(helper.activity.getString(R.string.network_unavailable_try_later));
                    } else
                    {
                        // The loading dialog is shown before verification starts, and both
                        // callbacks share the same helper, which keeps the state of this login.
                        DialogHelper.showLoadingDialog(helper.activity, R.string.loading_verifying_account, true, new LoadingDialogCallback(helper));
                        PhoenixAccountManager.getInstance().verifyAccount(new VerifyAccountCallback(helper, mobileData));
                    }
                } else
                {
                    GameLoginHelper.logClickEvent("not_login_window");
                    GameLoginHelper.logPageEvent("not_login_window");
                    // Logged-out users are first sent to login; LoginResultCallback resumes with
                    // the resolved game id.
                    AccountManager.getInstance().requestLoginWithCallback(1, 101, new LoginResultCallback(helper, loginGameId));
                }
            }
            return true;
        }

        case 1119:
        {
            GameBean game = (GameBean)jsmessage.data;
            LoginBean loginBean = LoginHelper.getLoginBean();
            // Nothing is sent when no user is logged in.
            if(loginBean != null)
            {
                LoadingInfo loadingInfo = new LoadingInfo(null, null);
                loadingInfo.commandId = 279;
                loadingInfo.addArg("userToken", loginBean.useToken);
                loadingInfo.addArg("gameId", Integer.valueOf(game.gameId));
                loadingInfo.addArg("isDeclare", Boolean.valueOf(false));
                loadingInfo.addArg("mobile", AccountConfig.getWDJTelephone());
                RequestManager.getInstance().sendRequest(loadingInfo, new LoadingListener(this));
                // The setting is saved as soon as the request is sent, without waiting for the
                // response in LoadingListener.
                SettingsManager.getInstance().newEditor().putBoolean(120, true).apply();
            }
            break;
        }

        case 1120:
            PPApplication.post(new UiUpdateRunnable(this, (TitleUrlBean)jsmessage.data));
            break;

        case 1121:
        {
            GameBean game = (GameBean)jsmessage.data;
            // The id is stored before the sync is posted, so a later 1117 without its own id uses
            // this game.
            gameId = game.gameId;
            PPApplication.post(new GameSyncTask(this, game));
            break;
        }

        case 1209:
            handleIntent((BaseIntentBean)jsmessage.data, jsmessage.tpData);
            break;

        case 4001:
        {
            CollectionBean collection = (CollectionBean)jsmessage.data;
            // Status is set to success before the outcome is known; LoginCallback or
            // FavoriteCallback send the final reply later.
            jsmessage.status = 2000000;
            boolean add;
            if(collection.collectionAction == 1)
                add = true;
            else
                add = false;
            // Logged-out users get a login listener that runs the add or remove after login;
            // collectionAction 1 adds, any other value removes.
            if(!AccountManager.isLoggedIn())
                AccountManager.getInstance().addListener(new LoginCallback(this, add, collection, (JsMessage)jsmessage));
            else
                FavoriteManager.getInstance().updateFavorite(add, collection.appId, collection.resType, Integer.valueOf(collection.appId), new FavoriteCallback(this, collection, (JsMessage)jsmessage));
            return true;
        }

        case 4002:
        {
            CollectionBean collection = (CollectionBean)jsmessage.data;
            jsmessage.status = 2000000;
            if(!AccountManager.isLoggedIn())
            {
                // Logged-out users count as not having the item, so status 0 is sent at once
                // through dispatchCommand and its callbackId routing.
                collection.collectionStatus = 0;
                dispatchCommand(jsmessage);
            } else
            {
                FavoriteManager.getInstance().queryFavorite(collection.appId, collection.resType, new FavoriteQueryCallback(this, collection, (JsMessage)jsmessage));
            }
            return true;
        }

        default:
            // These ids are served only for source 2 and always return false; other sources fall
            // through with no action.
            if(source == 2)
            {
                switch(jsmessage.methodId)
                {
                case 1113:
                {
                    MediaBean media = (MediaBean)jsmessage.data;
                    TaskStore taskStore = TaskStore.getInstance();
                    long uniqueId;
                    // The task id is packed from resource type 3 and the URL's hash, so two URLs
                    // with the same hash map to the same task; without a URL, id 0 is looked up.
                    if(media.url != null)
                        uniqueId = DownloadTaskFactory.packUniqueId(2, 3, media.url.hashCode());
                    else
                        uniqueId = 0L;
                    RPPDTaskInfo taskInfo = taskStore.findTask(uniqueId);
                    if(activity != null)
                    {
                        Context context = (Context)activity;
                        String title = PPApplication.getAppContext().getString(R.string.set_as_title);
                        int[] items = new int[3];
                        items[0] = R.string.set_as_ringtone;
                        items[1] = R.string.set_as_notification;
                        items[2] = R.string.set_as_alarm;
                        // The three items are offered in the order ringtone, notification, alarm;
                        // TaskDialogCallback gets the task found above, which may be null.
                        DialogHelper.showListDialog(context, title, items, new TaskDialogCallback(this, taskInfo));
                    }
                    break;
                }

                case 2106:
                    new TaskQueryBean();
                    break;

                default:
                    break;
                }
                return false;
            }
            break;
        }
        return false;
    }

    @Override
    public final boolean handleCommand(JsMessage<?> jsmessage, JsBridge bridge, int source)
    {
        // The bridge is stored before delegating, so every reply sent during this command, and
        // later asynchronous replies, go to the most recent page bridge.
        this.ajsController = bridge;
        return handleCommand(jsmessage, source);
    }

    @Override
    public final boolean setStateAll(List<RPPDTaskInfo> list, int i)
    {
        return false;
    }

    @Override
    public final boolean replaceTasks(List<RPPDTaskInfo> added, List<RPPDTaskInfo> all)
    {
        return false;
    }

    protected final void shareToFriends(ShareBean shareBean)
    {
        if(shareBean != null)
        {
            ShareManager shareManager = ShareManager.getInstance();
            // The listener is registered on the shared ShareManager before share starts, so it is
            // in place when results come back; channel 1 is requested.
            shareManager.shareListenerRef = new WeakReference<>(new FriendsShareListener(this, shareBean));
            shareManager.share(1, shareBean);
            reportShareClick("friends", shareBean);
        }
    }

    protected final void sendLoginInfo(JsMessage<LoginBean> jsmessage)
    {
        // Same as the case for ids 12 and 312, except that the reply is sent at once instead of
        // being returned to the caller.
        jsmessage.data = LoginHelper.getLoginBean();
        if(jsmessage.data != null)
            jsmessage.status = 2000000;
        else
            jsmessage.status = 5000001;
        dispatchToJs(jsmessage);
    }

    @Override
    public final boolean remove(RPPDTaskInfo rppdtaskinfo)
    {
        // Only resource type 3 tasks that this handler tracks are reported; any other removal is
        // ignored.
        if(rppdtaskinfo.getResType() == 3 && downloadingTasks != null && downloadingTasks.contains(rppdtaskinfo))
        {
            String iconUrl = rppdtaskinfo.getIconUrl();
            if(ajsController != null)
                ajsController.callKuyinMethod(iconUrl, 16);
            downloadingTasks.remove(rppdtaskinfo);
        }
        return false;
    }

    @Override
    public final boolean removeWithMode(RPPDTaskInfo rppdtaskinfo, int i)
    {
        return false;
    }

    protected final void shareToQq(ShareBean shareBean)
    {
        if(activity != null && shareBean != null)
        {
            // QqShareListener receives the outcome; the click is logged as "qq" once the share has
            // been started.
            ShareManager.getInstance().shareToQq((Activity)activity, shareBean, new QqShareListener(this));
            reportShareClick("qq", shareBean);
        }
    }

    @Override
    public final boolean pause(RPPDTaskInfo rppdtaskinfo)
    {
        return false;
    }

    /**
     * Both the root and the target are made canonical, which resolves "." and ".." segments and
     * symbolic links. A root of /data/pp accepts /data/pp/a.txt but rejects /data/pp/../x, which
     * resolves to /data/x. Adding the separator before the prefix test also keeps /data/pp2 from
     * passing as a child of /data/pp.
     */
    private static boolean isUnderRootDir(String path)
    {
        if(path == null)
            return false;
        try
        {
            String root = new File(DownloadPaths.getRootDir()).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = root.endsWith(File.separator) ? root : root + File.separator;
            // The root itself counts as inside; any IOException from resolving either path is
            // treated as outside.
            return target.equals(root) || target.startsWith(prefix);
        }
        catch(IOException ioexception)
        {
            return false;
        }
    }
}
