/*
 * Button handler for a video confirmation dialog: the left button cancels and the right button
 * continues playback. Both buttons dismiss the dialog, then read the current uri processor from
 * the activity's VideoBoxHelper. When it is a PPVideoUriProcessor, they log a play event with its
 * url and the info-flow bean's id and type. The right button also clears the static needConfirm
 * flag before calling play.
 */
package com.pp.assistant.activity.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.dialog.CustomDialog;
import com.pp.assistant.listener.DialogButtonListener;
import com.pp.assistant.video.PlayStatsReporter;
import com.pp.assistant.video.processor.PPVideoUriProcessor;

import pp.lib.videobox.VideoBoxHelper;
import pp.lib.videobox.core.UriProcessor;

final class VideoDialogListener extends DialogButtonListener {
    final PPBaseActivity activity;

    VideoDialogListener(PPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogShow(FragmentActivity activity, CustomDialog customDialog) {
        super.onDialogShow(activity, customDialog);
        customDialog.titleView.setVisibility(View.GONE);
    }

    @Override
    public final void onLeftBtnClicked(CustomDialog customDialog, View view) {
        super.onLeftBtnClicked(customDialog, view);
        customDialog.dismiss();
        UriProcessor uriProcessor = VideoBoxHelper.get(activity).getUriProcessor();

        if (uriProcessor instanceof PPVideoUriProcessor) {
            PPInfoFlowBean bean = (PPInfoFlowBean) ((PPVideoUriProcessor) uriProcessor).getData();

            String url = ((PPVideoUriProcessor) uriProcessor).url;

            // A null bean gives empty id and type strings, so the event is still logged with the
            // url.
            String contentId = bean == null ? "" : String.valueOf(bean.id);

            String contentType = bean == null ? "" : String.valueOf(bean.type);
            // 取消播放
            PlayStatsReporter.logPlayEvent(url, contentId, "play_cancel", contentType);
        }
    }

    @Override
    public final void onRightBtnClicked(CustomDialog customDialog, View view) {
        super.onRightBtnClicked(customDialog, view);
        customDialog.dismiss();

        // The flag is static, so clearing it affects every user of PPVideoUriProcessor, not only
        // this dialog.
        PPVideoUriProcessor.needConfirm = false;

        VideoBoxHelper.get(activity).play();

        UriProcessor uriProcessor = VideoBoxHelper.get(activity).getUriProcessor();

        if (uriProcessor instanceof PPVideoUriProcessor) {
            PPInfoFlowBean bean = (PPInfoFlowBean) ((PPVideoUriProcessor) uriProcessor).getData();

            String url = ((PPVideoUriProcessor) uriProcessor).url;

            String contentId = bean == null ? "" : String.valueOf(bean.id);
            // Same null handling as the cancel path; only the event name differs.
            String contentType = bean == null ? "" : String.valueOf(bean.type);

            PlayStatsReporter.logPlayEvent(url, contentId, "play_continue", contentType);
        }
    }
}
