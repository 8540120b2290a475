/*
 * Drives the state button for an emoji pack. It builds one merged download task from every emoji
 * in the bound EmojiDetailBean, and shows the emoji title with a percentage while downloading.
 * When finished, it asks WeixinEmojiUtils whether the pack is present and shows either the added
 * or the add state. A click when the pack is not present either restarts the download, if its file
 * is gone, or queues an install task with PackageManager; a click when it is present opens a fixed
 * app package. The error state depends on RootManager.rooted.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.content.Context;
import android.util.AttributeSet;

import com.lib.common.tool.FileUtils2;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.callback.TaskManager;
import com.lib.downloader.config.DownloadPaths;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.shell.RootManager;
import com.lib.shell.pkg.utils.PackageUtils;
import com.lib.shell.weixinemoji.WeixinEmojiUtils;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.bean.resource.emoji.EmojiBean;
import com.pp.assistant.bean.resource.emoji.EmojiDetailBean;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.view.download.PPProgressTextView;

import java.util.ArrayList;
import java.util.List;

public class PPEmojiStateView extends PPResStateView {

    /**
     * Label placed before the percentage in onProgressChanged; read once, in the constructor.
     */
    private String emojiTitle;


    public PPEmojiStateView(Context context) {
        this(context, null);
    }

    public PPEmojiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiTitle = getContext().getString(R.string.emoji_title);
    }

    /**
     * Like the plain app state view, it uses the default state button and finds no child of its own.
     */
    @Override
    protected void bindViews() {
    }

    @Override
    protected final void bindProgressView(PPProgressTextView pp) {
        super.bindProgressView(pp);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both dimensions, and text size unit 0 is
        // TypedValue.COMPLEX_UNIT_PX, which matches the pixel value that getDimension returns.
        pp.getLayoutParams().width = -1;
        pp.getLayoutParams().height = -1;
        pp.setTextSize(0,
                getResources().getDimension(R.dimen.emoji_state_text_size));
        // The view starts disabled until a state update changes it.
        showDisabledState();
    }

    @Override
    protected final void onStatLog(ClickLog log) {
        super.onStatLog(log);
        // Overwrites the action the parent set with the hosting fragment's page name, so
        // ppFragment must be set before any click is logged.
        log.action = ppFragment.getFromPageName();
    }

    @Override
    protected final RPPDTaskInfo createTaskInfo() {
        EmojiDetailBean rAppBean = (EmojiDetailBean) this.itemBean;
        // Collects each emoji's resource name in list order, so the single merged task carries the
        // names of the whole pack.
        List<String> l = new ArrayList<String>();
        for (EmojiBean emojiBean : rAppBean.emojis) {
            l.add(emojiBean.resName);
        }
        RPPDTaskInfo taskInfo = DownloadTaskFactory.createMergedTask(rAppBean.uniqueId,
                rAppBean.downloadUrl, rAppBean.iconUrl, DownloadPaths.getDirByType(12), rAppBean.resId, rAppBean.packageName, rAppBean.resName, l);
        // setNoNeedShow(false) leaves the task marked to be shown.
        taskInfo.setNoNeedShow(false);
        return taskInfo;
    }

    @Override
    protected final void showDownloadStarted(RPPDTaskInfo taskInfo) {
        // A started download shows only the wait text; the percentage appears once
        // onProgressChanged runs.
        stateTextView.setText(R.string.state_wait);
    }

    @Override
    protected final void onSpecialAction() {
        // Disabled first so the button cannot be pressed again while the add is in progress.
        disableView();
        stateTextView.setText(R.string.emoji_adding);
    }

    @Override
    public final void onProgressChanged(PPProgressTextView view, float progress) {
        String progressText;
        // Values from 100 up to below 101 print as "100"; others use getDecimalFormat, the
        // undotted variant. For example, the result is the title, two spaces, then 37%.
        if ((int) progress == 100)
            progressText = "100";
        else
            progressText = this.getDecimalFormat().format((double) progress);
        view.setText((new StringBuilder())
                .append(emojiTitle)
                .append("  ")
                .append(progressText)
                .append("%").toString());
    }

    @Override
    protected final void showFinishedState() {
        // Installed status is checked on every call, so the same finished task shows the added
        // text with the installed color or the green add button, depending on the current result.
        if (WeixinEmojiUtils.isInstalled(getBindPackageName())) {
            stateTextView.setText(R.string.emoji_added);
            stateTextView.setTextColor(getResources().getColor(R.color.emoji_installed_text));
        } else {
            stateTextView.setBGDrawable(getDrawableGreen());
            stateTextView.setText(R.string.emoji_add);
        }
    }

    @Override
    protected final void showErrorState() {
        // Unrooted: the disabled look with the root-required text. Rooted: the parent's error look
        // with the add text, which onCommentClick handles as a new attempt.
        if (!RootManager.rooted) {
            showDisabledState();
            stateTextView.setText(R.string.root_required);
        } else {
            super.showErrorState();
            stateTextView.setText(R.string.emoji_add);
        }
    }

    @Override
    protected String getBindPackageName() {
        EmojiDetailBean rAppBean = (EmojiDetailBean) this.itemBean;
        return rAppBean.packageName;
    }

    @Override
    public PPProgressTextView getTvStateView() {
        // Returns null, so this class exposes no progress text view through getTvStateView.
        return null;
    }

    @Override
    protected final void onCommentClick() {
        // The click is reported before any branch runs, with no extra label.
        this.reportClick((String) null);

        if (WeixinEmojiUtils.isInstalled(getBindPackageName())) {
            PackageUtils.openApp(getContext(), "com.tencent.mm");
        } else {
            RPPDTaskInfo tis = getDTaskInfo();
            // With no download task the click does nothing beyond the report.
            if (tis != null) {
                // A missing local file restarts the task by its unique id. An existing file is
                // handed to PackageManager as an install task with the task's name, icon and split
                // version names.
                if (!FileUtils2.isPathExists(tis.getLocalPath())) {
                    TaskManager.getInstance().restartTask(tis.getUniqueId());
                } else {
                    PackageManager.getInstance().addTask(PackageTask.createInstallTask(tis.getUniqueId(),
                            tis.getLocalPath(), tis.getPackageName(), tis.getShowName(),
                            tis.getIconUrl(),
                            DownloadTaskFactory.splitVersionNames(tis)));
                }
            }
        }
    }
}
