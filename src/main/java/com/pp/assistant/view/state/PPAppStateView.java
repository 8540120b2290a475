/*
 * Base state view for app resources. It supplies package and version data from the bound bean,
 * adds app-specific fields to click logs and download bundles, and builds download tasks. The
 * static builders look up the installed app through PackageManager: they build a patch task when
 * an incremental update is pending and a full task otherwise. createTaskInfo uses buildTaskInfo
 * and adds feedback URLs when needActionFeedback is set. onInstallFinish deletes a retryable task,
 * restarts a resumable one as a new task, or defers to the parent.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.BaseRemoteAppBean;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.op.AppOpInfoEventBean;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.lib.downloader.config.DownloadPaths;

/**
 * Base state view for app beans. Package and version getters need itemBean to be a
 * BaseRemoteAppBean, and createTaskInfo needs a PPAppBean.
 */
public class PPAppStateView extends PPResStateView {

    /**
     * Set only through setIsNeedActionFeedback and read only in createTaskInfo. It starts false,
     * so tasks carry no feedback URLs unless a caller turns it on.
     */
    private boolean needActionFeedback = false;

    public PPAppStateView(Context context) {
        this(context, null);
    }

    public PPAppStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The plain state view has no child of its own to find; its state button is the default one
     * that onFinishInflate adds. Subclasses find theirs after calling this.
     */
    @Override
    protected void bindViews() {
    }

    @Override
    protected void showDefaultState() {
    	// Default and retry both refresh the bound resource with the same code, 106.
    	updateResourceState(getBindUniqueId(), 106);
    }

    @Override
    protected void showRetryState() {
    	updateResourceState(getBindUniqueId(), 106);
    }

    @Override
    protected void onStatLog(ClickLog clickLog) {
        super.onStatLog(clickLog);
        // The event id becomes the action only for download clicks, only when it is positive, and
        // only when the app is not installed or has no update pending. setBundleExtra applies the
        // same rule.
        if("down".equals(clickLog.clickTarget)){

            if((itemBean instanceof PPAppBean)){
                PPAppBean realBean = (PPAppBean)itemBean;
                if(realBean != null && realBean.appOpExtInfo != null){
                    AppOpInfoEventBean bean = realBean.appOpExtInfo.appOptEvent;
                    if(bean != null && bean.eventId > 0){
                        LocalAppBean localAppBean = PackageManager.getInstance().getLocalAppBean(realBean.packageName);
                        if(localAppBean == null || !localAppBean.hasUpdate()){
                            clickLog.action  = bean.eventId + "";
                        }

                    }
                }
            }

        }
        // A/B test fields are copied for any click target when abtest is set. ex_c is written only
        // for a nonzero sessionId, so 0 leaves it as it was.
        if(itemBean instanceof PPAppBean){
            PPAppBean realBean = (PPAppBean)this.itemBean;
            if(realBean.abtest){
                clickLog.ex_a = realBean.abTestValue;
                clickLog.ex_d = realBean.abTestModel;

                if(realBean.sessionId != 0){
                    clickLog.ex_c = realBean.sessionId + "";
                }
            }
        }

        /**
         * PPAppBean的clickLog page，position 取ListAppBean里保存的page与postion
         */
        if (itemBean instanceof  ListAppBean) {
            // Null saved values keep what the parent set, so only a non-null page or position
            // overrides it.
            ListAppBean listAppBean = (ListAppBean)itemBean;
            if (listAppBean.statPage != null) {
                clickLog.page = listAppBean.statPage;
            }

            if (listAppBean.statPosion != null) {
                clickLog.position = listAppBean.statPosion;
            }
        }
    }

    @Override
    protected void showFailedState(RPPDTaskInfo taskInfo) {
        super.showFailedState(taskInfo);
        // Runs after the parent's handling, so for a resumable task the resume text replaces
        // whatever text the parent set.
        if (DownloadTaskFactory.canResume(taskInfo)) {
            stateTextView.setText(R.string.state_resume);
        }
    }

    @Override
    protected void updateDisabledProgress(RPPDTaskInfo taskInfo) {
        // After the parent handles the progress, retry wins over resume when both apply. When
        // neither applies, the parent's text stays.
        super.updateDisabledProgress(taskInfo);
        // 如果不能继续下载，更新进度条的时候应切换文案到重试
        if (DownloadTaskFactory.isRetryableError(taskInfo)) {
            stateTextView.setText(R.string.state_retry);

        } else if (DownloadTaskFactory.canResume(taskInfo)) {
            stateTextView.setText(R.string.state_resume);
        }
    }

    @Override
    protected void onTaskFinished(RPPDTaskInfo taskInfo) {
        super.onTaskFinished(taskInfo);
    }


    @Override
    protected String getBindPackageName() {
        // These getters read straight from itemBean, so they must only be called once a bean is
        // bound.
        return ((BaseRemoteAppBean) itemBean).packageName;
    }

    @Override
    protected int getBindVersionCode() {
        return ((BaseRemoteAppBean) itemBean).versionCode;
    }

    @Override
    protected String getBindVersionName() {
        return ((BaseRemoteAppBean) itemBean).versionName;
    }


    @Override
    protected void onDownloadStart() {
        super.onDownloadStart();
    }


    @Override
    protected void setBundleExtra(Bundle bundle) {

        // Adds activityId only under the same conditions that set the action in onStatLog;
        // otherwise the bundle is left as it was.
        PPAppBean realBean = null;
        if((itemBean instanceof PPAppBean)){
            realBean = (PPAppBean)itemBean;
        }

        if(realBean != null && realBean.appOpExtInfo != null){
            AppOpInfoEventBean bean = realBean.appOpExtInfo.appOptEvent;
            if(bean != null && bean.eventId > 0){
                LocalAppBean localAppBean = PackageManager.getInstance().getLocalAppBean(realBean.packageName);
                if(localAppBean == null || !localAppBean.hasUpdate()){
                    bundle.putInt("activityId", bean.eventId);
                }
            }
        }
    }

    /**
     * Only tasks created after this call are affected, because the flag is read when
     * createTaskInfo builds each task.
     */
    public void setIsNeedActionFeedback(boolean isNeedActionFeedback){
        needActionFeedback = isNeedActionFeedback;
    }

    /**
     * With an incremental update pending, returns early with a task holding both the full and
     * patch URLs, marked as an update and given the card and position fields. Otherwise it builds
     * from the bean, marks the task as an update when any update is pending or attaches a positive
     * event id when none is, then sets the common fields.
     */
    public static RPPDTaskInfo buildTaskInfo(PPAppBean bean) {
        RPPDTaskInfo taskInfo = null;
        LocalAppBean localAppBean = PackageManager.getInstance().getLocalAppBean(bean.packageName);
        if (localAppBean != null && localAppBean.hasUpdate()) {
            UpdateAppBean updateBean = localAppBean.updateAppBean;
            if (updateBean.hasIncrementalUpdate) {
                taskInfo = DownloadTaskFactory.createOriginalUrlTask(bean.uniqueId, bean.dUrl, updateBean.patchUrl,
                        bean.iconUrl, bean.resName, bean.resType, bean.resId, bean.versionName, bean.versionCode, bean.packageName);
                taskInfo.setDownloadModule(bean.installModule);
                taskInfo.setDownloadPage(bean.installPage);
                if (taskInfo != null) {
                    taskInfo.setIsUpdateTask(true);
                    taskInfo.setAppCornerMark(bean.cornerMark);
                    taskInfo.setAppPackageId(bean.versionId);
                    taskInfo.setCardId(bean.cardId);
                    taskInfo.setCardType(bean.cardType);
                    taskInfo.setCardGroupId(bean.cardGroupPos);
                    taskInfo.setCardIndex(bean.itemIdx);
                    taskInfo.setCardType(bean.cardType);
                    taskInfo.setCtrPos(bean.itemPos);
                    taskInfo.setBusinessBean(bean);
                }

                //外部请求的下载
                if (Boolean.TRUE.equals(bean.getExtra(R.id.externalkey_res_channel))) {
                    // Only an extra equal to Boolean.TRUE adds this flag; a missing or different
                    // value leaves the bundle without it. The full-task path repeats the same
                    // check.
                    taskInfo.getBundle().putInt("external_res_channel", 1);
                }
                return taskInfo;
            }
        }

        taskInfo = DownloadTaskFactory.createTaskFromBean(bean);

        // Reached either with no update pending or with a full, non-incremental update, so this
        // repeats the earlier update test.
        if (localAppBean != null && localAppBean.hasUpdate()) {
            if ( taskInfo != null) {
                taskInfo.setIsUpdateTask(true);
            }
        } else {
            // The event id is attached only when no update is pending, matching the rule in
            // onStatLog and setBundleExtra.
            if (taskInfo != null && bean != null &&
                    bean.appOpExtInfo != null && bean.appOpExtInfo.appOptEvent != null) {
                AppOpInfoEventBean appOpEvent = bean.appOpExtInfo.appOptEvent;
                if (appOpEvent.eventId > 0) {
                    taskInfo.setAppEventId(appOpEvent.eventId);
                }
            }
        }

        if (taskInfo != null) {
            taskInfo.setAppCornerMark(bean.cornerMark);
            taskInfo.setAppPackageId(bean.versionId);
        }

        if( taskInfo != null){
            taskInfo.appendHuiChuanInfo(bean.huiCHuanPackage);
        }
        if( taskInfo != null){
            // The task is flagged as business when the bean reports all its source URLs.
            taskInfo.setIsBusiness(bean.hasAllSourceUrls());
        }

        taskInfo.setCardId(bean.cardId);
        taskInfo.setCardType(bean.cardType);
        taskInfo.setCardGroupId(bean.cardGroupPos);
        taskInfo.setCardIndex(bean.itemIdx);
        taskInfo.setCardType(bean.cardType);
        taskInfo.setCtrPos(bean.itemPos);
        taskInfo.setBusinessBean(bean);

        //外部请求的下载
        if(Boolean.TRUE.equals(bean.getExtra(R.id.externalkey_res_channel))){
            taskInfo.getBundle().putInt("external_res_channel", 1);
        }


        return taskInfo;
    }

    /**
     * Like buildTaskInfo, but it stores the task under the directory chosen for the bean's resType
     * and uses createHiddenTask for the full case. It sets none of the card, event, corner-mark or
     * business fields.
     */
    public static RPPDTaskInfo buildTaskInfoWithType(PPAppBean bean) {
        String resTypeName = DownloadPaths.getDirByType(bean.resType);
        LocalAppBean localAppBean = PackageManager.getInstance().getLocalAppBean(bean.packageName);

        if (localAppBean != null && localAppBean.hasUpdate()) {
            UpdateAppBean updateBean = localAppBean.updateAppBean;
            if (updateBean.hasIncrementalUpdate) {
                return DownloadTaskFactory.createTaskWithOriginalUrl(bean.uniqueId, resTypeName, bean.dUrl,
                        updateBean.patchUrl, bean.iconUrl, bean.resName, bean.resType, bean.resId, bean.versionName,
                        bean.versionCode, bean.packageName);
            }
        }

        return DownloadTaskFactory.createHiddenTask(bean.uniqueId, resTypeName, bean.dUrl,
                bean.iconUrl, bean.resName, bean.resType, bean.resId,
                bean.versionName, bean.versionCode, bean.packageName);
    }

    /**
     * A patch task is built only when an update is pending, freeFlowPatch is non-null and
     * hasIncrementalUpdate is set. Every other combination builds a full request task from
     * freeFlowDownload, which both paths read.
     */
    public static RPPDTaskInfo buildUpdateTaskInfo(UpdateAppBean bean){

        LocalAppBean localAppBean = PackageManager.getInstance().getLocalAppBean(bean.packageName);

        if (localAppBean != null && localAppBean.hasUpdate()) {

            boolean canUsePatchUrl = bean.freeFlowPatch != null;
            if(canUsePatchUrl){
                if (bean.hasIncrementalUpdate) {
                    return DownloadTaskFactory.createPatchedTask(bean.uniqueId,bean.freeFlowDownload.request.url,bean.freeFlowPatch.request.url,
                            bean.iconUrl, bean.resName, bean.resType, bean.resId, bean.versionName, bean.versionCode,bean.packageName,
                            bean.freeFlowPatch.requestType,bean.freeFlowPatch.request.joinHeaders(),bean.patchUrl,bean.dUrl,
                            bean.freeFlowPatch.request.method,bean.freeFlowPatch.request.timeout,bean.freeFlowPatch.request.content);
                }
            }
        }

        return DownloadTaskFactory.createRequestTask(bean.uniqueId, bean.freeFlowDownload.request.url,
                bean.iconUrl, bean.resName, bean.resType, bean.resId, bean.versionName, bean.versionCode,
                bean.packageName,
                bean.freeFlowDownload.requestType,bean.freeFlowDownload.request.joinHeaders(),
                bean.dUrl,
                bean.freeFlowDownload.request.method,bean.freeFlowDownload.request.timeout,bean.freeFlowDownload.request.content
                );
    }

    @Override
    protected void onInstallFinish() {
        RPPDTaskInfo taskInfo = getDTaskInfo();
        if (taskInfo == null) {
            return;
        }

        // Retryable is checked before resumable. Retryable deletes the task and reports "delete".
        // Resumable restarts it as a new task and reports "down_again". Anything else falls back
        // to super.
        if (DownloadTaskFactory.isRetryableError(taskInfo)) {
            cancelPendingTask();
            reportClick("delete");
        } else if (DownloadTaskFactory.canResume(taskInfo)){
            // The restart uses a fresh task from createTaskInfo, so it reflects the current bean
            // and update info rather than the old task's fields.
            TaskManager.getInstance().restartNewTask(createTaskInfo());
            reportClick("down_again");
        } else {
            super.onInstallFinish();
        }
    }

	protected void cancelPendingTask() {
        // Removes the task keyed by the bound resource's unique id through TaskManager.
        TaskManager.getInstance().deleteTask(getBindUniqueId(), 0, true);
    }


    @Override
    protected RPPDTaskInfo createTaskInfo() {
        // itemBean must be a PPAppBean. It is cast here before the instanceof check below.
        RPPDTaskInfo taskInfo = PPAppStateView.buildTaskInfo((PPAppBean)itemBean);

        //是否需要返回意见反馈的相关信息
        if(needActionFeedback && itemBean instanceof PPAppBean){
            PPAppBean realBean = (PPAppBean)itemBean;
            // The five feedback values are copied from the bean onto the task as they are.
            taskInfo.setActionFeedback(realBean.vurl,realBean.curl,realBean.dfUrl,realBean.iurl,realBean.feedbackParameter);
        }

        return taskInfo;
    }
}
