/*
 * Push notification payload that adds display texts, silent download settings, an app resource,
 * scenes and lock-screen data to NotificationBean. isLockScreenNotif and isSilentMode derive flags
 * from lockScreenInfo and isSilent. Those flags drive both the statistics written by logClickEvent
 * and logEvent and the launch extras that fillLaunchExtras adds. fillLaunchExtras also sends some
 * info-flow pushes straight to InfoFlowDetailWebActivity and puts the bean itself on the intent.
 */
package com.pp.assistant.bean.resource.push;

import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.InfoFlowDetailWebActivity;
import com.pp.assistant.bean.notification.NotificationBean;

import java.io.Serializable;
import java.util.List;

public class PPPushBean extends NotificationBean {

    private static final long serialVersionUID = -2089646959445159838L;
    
    public static final int STYLE_TYPE_DEFAULT = 0;	//0：默认 1：图片
    public static final int STYLE_TYPE_IMAGE = 1;

    /**
     * Values for Scene.sceneCode.
     */
    public static final int SCENE_CODE_SCREEN_ON = 1; // 1：亮屏，2：APP 开启，3：APP 退出，4：亮屏停留在launcher，5：视频推送
    public static final int SCENE_CODE_APP_LAUNCH = 2;// 1：亮屏，2：APP 开启，3：APP 退出，4：亮屏停留在launcher，5：视频推送
    public static final int SCENE_CODE_APP_QUIT = 3; // 1：亮屏，2：APP 开启，3：APP 退出，4：亮屏停留在launcher，5：视频推送
    public static final int SCENE_CODE_STAY_LAUNCHER = 4;// 1：亮屏，2：APP 开启，3：APP 退出，4：亮屏停留在launcher，5：视频推送
    public static final int SCENE_CODE_VIDEO_DIALOG = 5;// 1：亮屏，2：APP 开启，3：APP 退出，4：亮屏停留在launcher，5：视频推送
    
    public final static int TIME_SCENE_CODE_DAY = 1;


    public int styleType;	 		//消息样式, 0:默认, 1:图片

    public String imageUrl;		 	//网络图片URL
    public String iconUrl;		 	//大图标对应的URL
    public String title;			//通知标题
    public String content;			//通知消息
    
    public int isRing;
    public String ticker;
    /**
     * groupId and pipelineId are written to the log as ex_b and ex_c.
     */
    public int groupId;
    public int pipelineId;

    public String subTitle; 		//副标题
    public String subIconUrl;		//小图标对应的URL

    public String htmlTitle; 		//HTML标题
    public String htmlSubTitle;		//HTML副标题
    public String htmlContent;		//HTML消息内容

    /**
     * 1 静默下载
     */
    @SerializedName("silentDownload")
    public int isSilent;

    /**
     * 静默包拉取时间限制
     */
    @SerializedName("silentPackageDay")
    public int silentPackageDay;

    /**
     * 0 否 1 是
     */
    public int directDownload;

    /**
     * app资源
     */
    public AppInfo app;

    public long silentSaveTime;

    /**
     * 推送的消息ID
     */
    public int notifId;

    /**
     * 文件校验大小
     */
    public long fileCheckSize;

    /**
     * 推送业务
     */
    public List<Scene> sceneMapList;

    /**
     * 用户条件UserGroups
     */
    public String userGroupIds;

    /**
     * 当前展示的推送信息
     */
    public SceneItem mShowItem;

    /**
     * A non-null value is all that marks a lock screen notification; it stops click logging and
     * changes the key_noti prefix.
     */
    @SerializedName("lockScreenInfo")
    public LockScreenInfo lockScreenInfo;

    public String buttonMsg;
    /**
     * When msgType is 0, this switches the logged page to push_popup_notifi.
     */
    public boolean isTransform = false;

    /**
     * When true, logClickEvent writes nothing.
     */
    public boolean isHeadsupNotif = false;

    /**
     * 推送场景: its scene code is one of SCENE_CODE_*
     */
    public static class Scene implements Serializable {
        /**
         * Holds one of the SCENE_CODE_* values.
         */
        public int sceneCode;
    }

    public static class SceneItem implements Serializable {
    }

    /**
     * 渲染锁屏通知栏的数据
     */
    public class LockScreenInfo implements Serializable {

        @SerializedName("title")
        public String title;
        @SerializedName("htmlTitle")
        public String htmlTitle;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("content")
        public String content;
        @SerializedName("styleType")
        public int styleType;
        @SerializedName("showPpLogo")
        public boolean showPpLogo;

        @Override
        public String toString() {
            return "LockScreenInfo{" +
                    "title='" + title + '\'' +
                    ", htmlTitle='" + htmlTitle + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", content='" + content + '\'' +
                    ", styleType=" + styleType +
                    ", showPpLogo=" + showPpLogo +
                    '}';
        }
    }

    /**
     * 记录通知点击事件，悬浮通知和锁屏通知不记录
     */
    public static void logClickEvent(PPPushBean pushBean, int resType) {
        // Headsup and lock screen notifications return here, so only the remaining notifications
        // log click_message.
        if(pushBean.isHeadsupNotif || pushBean.isLockScreenNotif()){
            return;
        }

        logEvent(pushBean, resType, "click_message");
    }

    /**
     * Builds one notification EventLog and writes it through AppStatisticsManager. The page
     * depends on msgType: 0 gives op_normal_notifi, or push_popup_notifi when isTransform is set;
     * 7 gives op_new_game_notifi; any other value leaves page unset.
     */
    public static void logEvent(PPPushBean pushBean, int resType, String action) {
        EventLog log = new EventLog();
        log.module = "notification";
        log.action = action;
        if (pushBean.msgType == 0) {
            log.page = "op_normal_notifi";
            if (pushBean.isTransform) {
                log.page = "push_popup_notifi";
            }
        } else if (pushBean.msgType == 7) {
            log.page = "op_new_game_notifi";
        }

        if (pushBean.isSilentMode()) {
            log.ex_a = "silence";
        } else {
            log.ex_a = "normal";
        }

        // Numbers are turned into strings by concatenation, and String.valueOf turns a null
        // userGroupIds into the text "null".
        log.clickTarget = pushBean.resId + "";
        log.resType = resType + "";
        log.position = pushBean.moduleData;
        log.searchKeyword = pushBean.belongModule + "";
        log.ex_b = pushBean.groupId + "";
        log.ex_c = pushBean.pipelineId + "";
        log.ex_d = String.valueOf(pushBean.userGroupIds);

        AppStatisticsManager.write(log);
    }

    @Override
    protected final void fillLaunchExtras(Intent intent) {
        // Example: belongModule 2 with type 10, or belongModule 4 with type 43, sets start source
        // 2 and targets InfoFlowDetailWebActivity; belongModule 2 with any other type sets only
        // the start source and leaves the component unchanged.
        if (belongModule == 2) {
            intent.putExtra("key_info_flow_start_source", 2);
            if (type == 10) {
                intent.setComponent(new ComponentName(PPApplication.getAppContext(), InfoFlowDetailWebActivity.class));
            }
        }
        if (belongModule == 4 && type == 43) {
            intent.putExtra("key_info_flow_start_source", 2);
            intent.setComponent(new ComponentName(PPApplication.getAppContext(), InfoFlowDetailWebActivity.class));
        }

        // These extras are added for every push: the launch flag, the bean itself under
        // "pushBean", a key_noti prefix of notice_lock_ or notice_, the push flag and the back
        // page.
        intent.putExtra("key_start_from_launch", true);
        intent.putExtra("pushBean", this);

        if (isLockScreenNotif()) {
            intent.putExtra("key_noti", "notice_lock_");
        } else {
            intent.putExtra("key_noti", "notice_");
        }

        intent.putExtra("key_is_push_notif", true);
        intent.putExtra("key_notif_back_page",backPage);
    }

    /**
     * A notification that carries lock screen data is shown on the lock screen.
     */
    public final boolean isLockScreenNotif() {
        return lockScreenInfo != null;
    }

    /**
     * Only the value 1 counts as silent; 0 or any other value is logged as normal.
     */
    public final boolean isSilentMode() {
        return this.isSilent == 1;
    }

    @Override
    public String toString() {
        return "PPPushBean{" +
                "styleType=" + styleType +
                ", imageUrl='" + imageUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", isRing=" + isRing +
                ", ticker='" + ticker + '\'' +
                ", groupId=" + groupId +
                ", pipelineId=" + pipelineId +
                ", subTitle='" + subTitle + '\'' +
                ", subIconUrl='" + subIconUrl + '\'' +
                ", htmlTitle='" + htmlTitle + '\'' +
                ", htmlSubTitle='" + htmlSubTitle + '\'' +
                ", htmlContent='" + htmlContent + '\'' +
                ", isSilent=" + isSilent +
                ", silentPackageDay=" + silentPackageDay +
                ", directDownload=" + directDownload +
                ", app=" + app +
                ", silentSaveTime=" + silentSaveTime +
                ", notifId=" + notifId +
                ", fileCheckSize=" + fileCheckSize +
                ", sceneMapList=" + sceneMapList +
                ", userGroupIds=" + userGroupIds +
                ", mShowItem=" + mShowItem +
                ", lockScreenInfo=" + lockScreenInfo +
                ", buttonMsg='" + buttonMsg + '\'' +
                ", isTransform=" + isTransform +
                ", isHeadsupNotif=" + isHeadsupNotif +
                '}';
    }
}
