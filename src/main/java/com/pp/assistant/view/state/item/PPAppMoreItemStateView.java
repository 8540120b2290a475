/*
 * Extends the app row with a recommendation line, an event tag and an app tag that can become a
 * tappable video icon. onBeforeBind runs the parent binding, fills the recommendation, and then
 * shows the tag either as a small video icon that opens a player or as plain text. While a
 * download is unfinished, onTaskStateSync hides the recommendation and event tag, and it restores
 * them when there is no task or the task has completed. playVideo opens VideoWebActivity with the
 * app and video details and writes a play_video click log.
 */
package com.pp.assistant.view.state.item;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.common.tool.DisplayUtil;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.R;
import com.pp.assistant.activity.VideoWebActivity;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.bean.game.PPGameVideoData;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.bean.resource.op.AppOpInfoBean;
import com.pp.assistant.bean.resource.op.AppOpInfoEventBean;
import com.pp.assistant.fragment.base.ActivityLauncher;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.stat.ResTypeConverter;
import com.pp.assistant.view.download.PPProgressTextView;

public class PPAppMoreItemStateView extends PPAppItemStateView {
    /**
     * 应用标签
     */
    protected TextView tagView;
    /**
     * 额外信息
     */
    protected TextView extraView;
    /**
     * 推荐语
     */
    protected TextView descView;
    
    /**
     * Static, so all rows share one value. Each bindViews reloads it from resources, and
     * onBeforeBind compares it with tag names, so views must be bound before binding data.
     */
    private static String videoTagName;

    public PPAppMoreItemStateView(Context context) {
        this(context, null);
    }

    public PPAppMoreItemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 打开应用视频播放页并记录点击
     */
    static void playVideo(PPAppMoreItemStateView view) {
        // itemBean must be a PPAppBean whose appOpExtInfo and video are non-null, and ppFragment
        // must be set, because each is dereferenced without a check.
        PPAppBean appBean = (PPAppBean) view.itemBean;
        Bundle bundle = new Bundle();
        bundle.putInt("appId", appBean.resId);
        bundle.putString("key_app_name", appBean.resName);
        bundle.putByte("resourceType", appBean.resType);
        bundle.putString("url", "file:///android_asset/videoplay.html");
        PPGameVideoData videoData = appBean.appOpExtInfo.video;
        bundle.putString("title", videoData.title);
        bundle.putString("video_url", videoData.url);
        bundle.putInt("video_orientation", videoData.orientation);
        bundle.putString("page", view.ppFragment.getCurrPageName().toString());
        bundle.putSerializable("app_bean", appBean);
        ActivityLauncher.startActivity(view.getContext(), VideoWebActivity.class, bundle);
        ClickLog log = new ClickLog();
        log.module = view.ppFragment.getCurrModuleName().toString();
        log.page = view.ppFragment.getCurrPageName().toString();
        log.clickTarget = "play_video";
        log.resType = ResTypeConverter.getResTypeName(appBean.resType);
        log.resId = String.valueOf(appBean.resId);
        log.resName = appBean.resName;
        // A listItemPostion of -1 leaves the log's position unset.
        if (appBean.listItemPostion != -1) {
            log.position = String.valueOf(appBean.listItemPostion);
        }
        log.searchKeyword = view.ppFragment.getSearchKeyword().toString();
        AppStatisticsManager.write(log);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        videoTagName = getContext().getString(R.string.pp_text_video_tag_name);
        descView = (TextView) findViewById(R.id.pp_tv_app_recommend);
        tagView = (TextView) findViewById(R.id.pp_tv_app_tag);
        extraView = (TextView) findViewById(R.id.pp_tv_app_extra);
    }

    @Override
    protected void onTaskStateSync(RPPDTaskInfo taskInfo) {
        // The parent sync runs first. An unfinished task then hides the recommendation, while a
        // null or completed task restores it.
        super.onTaskStateSync(taskInfo);
        if (taskInfo != null && !taskInfo.isCompleted()) {
            hideRecommendText();
        } else {
            updateDescText();
        }
    }

    protected void updateDescText() {
        // itemBean must be a ListAppBean. The recommendation hides when empty, and the event tag
        // follows the same rule as refreshContent: shown only when PackageManager has no entry for
        // the uniqueId, otherwise cleared.
        descView.setVisibility(TextUtils.isEmpty(((ListAppBean) itemBean).recommend) ? View.GONE
                : View.VISIBLE);
        descView.setText(((ListAppBean) itemBean).resolveUpdateText(((ListAppBean) itemBean).recommend));
        boolean visible = false;
        if (desTagView != null) {
            AppOpInfoBean appOpExtInfo = ((ListAppBean) itemBean).appOpExtInfo;
            if (appOpExtInfo != null) {
                AppOpInfoEventBean appOptEvent = appOpExtInfo.appOptEvent;
                if (appOptEvent != null
                        && PackageManager.getInstance().findByUniqueId(((PPAppBean) itemBean).uniqueId) == null) {
                    desTagView.setVisibility(TextUtils
                            .isEmpty(appOptEvent.desTag) ? View.GONE : View.VISIBLE);
                    desTagView.setText(appOptEvent.desTag);
                    visible = true;
                }
            }
        }
        if (!visible && desTagView != null) {
            desTagView.setText("");
            desTagView.setVisibility(View.GONE);
        }
    }

    protected void hideRecommendText() {
        descView.setVisibility(View.GONE);
        if (desTagView != null) {
            desTagView.setText("");
            desTagView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBeforeBind() {
        // The parent binds title, icon, marks and badge first; the recommendation and tag are
        // filled after that.
        super.onBeforeBind();
        updateDescText();
        if (tagView != null) {
            PPAppBean appBean = (PPAppBean) itemBean;
            if (appBean.appOpExtInfo != null && appBean.appOpExtInfo.tag != null) {
                tagView.setVisibility(View.VISIBLE);
                String tagName = appBean.appOpExtInfo.tag.name;
                PPGameVideoData videoData = appBean.appOpExtInfo.video;
                // The video look needs a tag name equal to videoTagName and a non-empty video url.
                // It turns the tag into a 16 by 12 dp icon with no text that opens the player when
                // tapped.
                if (videoTagName.equals(tagName) && videoData != null
                        && !TextUtils.isEmpty(videoData.url)) {
                    ViewGroup.LayoutParams params = tagView.getLayoutParams();
                    params.width = DisplayUtil.dpToPx(16);
                    params.height = DisplayUtil.dpToPx(12);
                    tagView.setText(null);
                    tagView.setBackgroundResource(R.drawable.pp_shape_tag_video_normal);
                    tagView.setOnClickListener(new OnMoreClickListener(this));
                } else {
                    // The plain look resets size, background and clickability, which undoes a
                    // video look left on a recycled row.
                    ViewGroup.LayoutParams params = tagView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = DisplayUtil.dpToPx(14);
                    tagView.setText(tagName);
                    // setBackground exists from API 16 (JELLY_BEAN); older versions use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tagView.setBackground(null);
                    } else {
                        tagView.setBackgroundDrawable(null);
                    }
                    tagView.setClickable(false);
                }
            } else {
                tagView.setVisibility(View.GONE);
            }
        }
    }

    public final void showVideoConfirmDialog() {
        // ppFragment's current activity must be an Activity. MoreDialogListener receives the
        // button the user picks.
        DialogHelper.showDialog((Activity) ppFragment.getCurrActivity(),
                getContext().getString(R.string.pp_gprs_dialog_title),
                getContext().getString(R.string.pp_gprs_dialog_message),
                R.string.pp_gprs_dialog_play, R.string.pp_gprs_dialog_cancel,
                new MoreDialogListener(this));
    }

    @Override
    public final void updateProgress(RPPDTaskInfo taskInfo, float downloadRatio, float progress) {
        // Overridden only to make the method final; behavior is the parent's.
        super.updateProgress(taskInfo, downloadRatio, progress);
    }
    

    @Override
    public final void onProgressChanged(PPProgressTextView progressTextView, float progress) {
        super.onProgressChanged(progressTextView, progress);
    }
}
