/*
 * Lists one channel's videos with command 240 in InfoFlowAdapter rows and plays a tapped playable
 * video in its row. processClick picks a case: no network shows a toast; a mobile network while
 * the static tip flag is set asks for confirmation first; otherwise play runs at once. Confirming
 * clears that flag, which is shared through InfoFlowUriProcessor, so later taps play without
 * asking. play hands a processor to the activity's video box and binds the player to the tapped
 * row, and onDestroy unregisters the adapter's like data.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;

import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.ToastUtil;
import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.InfoFlowAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.video.binder.InfoFlowVideoBinder;
import com.pp.assistant.video.processor.InfoFlowUriProcessor;

import pp.lib.videobox.VideoBoxHelper;

/**
 * The videos of an explore channel (argument "key_video_tab_id", command 240), titled
 * "key_title_name". A tap on a video plays it in its row through the activity's video box, as the
 * explore feed does: not without a network, and on a mobile network once the user agreed.
 */
public class VideoListFragment extends ResourceListFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "video";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "video_list";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new InfoFlowAdapter(this, info, null);
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 240;
        // Bundle.getInt gives 0 when the argument is missing.
        info.addArg("tabId", mArgs.getInt("key_video_tab_id"));
        info.addArg("count", PAGE_SIZE);
        // The request always starts at offset 0 with PAGE_SIZE items.
        info.addArg("offset", 0);
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        // Only a row tagged with a playable bean is handled here; any other click goes to the base
        // class.
        if (view.getTag() instanceof PPInfoFlowBean && ((PPInfoFlowBean) view.getTag()).isVideoUrlPlayable()) {
            final PPInfoFlowBean bean = (PPInfoFlowBean) view.getTag();
            // Final copies, so the dialog's listener can still reach the bean and the row.
            final View row = view;
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToast(R.string.info_flow_no_network);
            } else if (InfoFlowUriProcessor.needMobileNetTip && NetworkUtil.isMobileConnected(getActivity())) {
                DialogHelper.showConfirmDialog(getActivity(), getString(R.string.dialog_title_tip),
                        getString(R.string.mobile_net_video_message), getString(R.string.mobile_net_btn_cancel),
                        getString(R.string.mobile_net_btn_play), new DialogHelper.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The flag is cleared before playing, so later taps on a mobile
                                // network go straight to play.
                                InfoFlowUriProcessor.needMobileNetTip = false;
                                play(bean, row);
                            }
                        });
            } else {
                play(bean, row);
            }
            // The tap counts as handled even when no network allowed playing.
            return true;
        }
        return super.processClick(view, bundle);
    }

    private void play(PPInfoFlowBean bean, View row) {
        InfoFlowUriProcessor processor = new InfoFlowUriProcessor(bean);
        // The mode and source strings go with the processor to the video box.
        processor.videoMode = "single_video_false";
        processor.playSource = "fromlist_play";
        // The binder ties the player to the tapped row, so the video plays inside that row.
        VideoBoxHelper.create(getActivity()).play(processor).bindView(new InfoFlowVideoBinder(bean, row));
    }

    @Override
    public void onDestroy() {
        // mFrameInfos is null when the frames were never built, and the adapter lookup is then
        // skipped.
        PPBaseAdapter adapter = mFrameInfos == null ? null : getFrameAdapter(0);
        if (adapter instanceof InfoFlowAdapter) {
            // The like data is unregistered before super.onDestroy tears the fragment down.
            com.pp.assistant.video.helper.LikeEventHelper.getInstance()
                    .unregister(((InfoFlowAdapter) adapter).likeData);
        }
        super.onDestroy();
    }
}
