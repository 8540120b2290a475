/*
 * Shows one feed video on its own page. The "bean" argument is kept when arguments are set, and
 * initViews fills the title and length. It also makes the container start playback on a tap.
 * play() hands an InfoFlowUriProcessor for that bean to the activity's video box, bound to the
 * container. onDestroy stops the box.
 */
package com.pp.assistant.video.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.activity.VideoNewPageActivity;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.fragment.base.BaseViewFragment;
import com.pp.assistant.video.processor.InfoFlowUriProcessor;

import pp.lib.videobox.VideoBoxHelper;
import pp.lib.videobox.core.VideoBinder;

/**
 * The video page (VideoNewPageActivity): the video of the "bean" argument, an item of the video
 * feed, plays in the page's player through the activity's video box, over its title and length.
 * It starts at once while the activity's autoPlay is on, else with a tap on the player.
 */
public class VideoPlayFragment extends BaseViewFragment {

    private PPInfoFlowBean bean;
    private ViewGroup container;

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        // A missing "bean" leaves this null. The page then sets no title or length text, and
        // play() returns at once.
        bean = (PPInfoFlowBean) bundle.getSerializable("bean");
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_video_play;
    }

    @Override
    protected String getTitleName() {
        return bean == null ? null : bean.title;
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "video";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "video_play";
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        super.initViews(rootView);
        // container must be set before any play() call, since the binder hands back this field.
        // That is why the autoplay call comes at the end of initViews.
        container = (ViewGroup) rootView.findViewById(R.id.video_container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        if (bean != null) {
            ((TextView) rootView.findViewById(R.id.video_title)).setText(bean.title);
            if (bean.videoEx != null) {
                ((TextView) rootView.findViewById(R.id.video_duration)).setText(bean.getDurationText());
            }
        }
        // Playback starts by itself only in VideoNewPageActivity with autoPlay on. In any other
        // activity it waits for a tap on the container or the reload button.
        if (getActivity() instanceof VideoNewPageActivity && ((VideoNewPageActivity) getActivity()).autoPlay) {
            play();
        }
    }

    void play() {
        // Nothing plays without a bean, when the bean reports its URL as not playable, or once the
        // fragment has no activity.
        if (bean == null || !bean.isVideoUrlPlayable() || getActivity() == null) {
            return;
        }
        InfoFlowUriProcessor processor = new InfoFlowUriProcessor(bean);
        // The processor carries this page's video mode and play source along with the bean.
        processor.videoMode = "single_video_true";
        processor.playSource = "video_page";
        // Each call gets the activity's box from VideoBoxHelper.create, plays the processor and
        // binds the player to this page's container.
        VideoBoxHelper.create(getActivity()).play(processor).bindView(new VideoBinder() {
            @Override
            public ViewGroup getContainer() {
                return container;
            }
        });
    }

    @Override
    protected boolean onReloadClick(View view) {
        // Reload retries playback and returns true to take the click.
        play();
        return true;
    }

    @Override
    public void onFrameViewReset(int frameIndex, FrameInfo frameInfo) {
    }

    @Override
    public void onDestroy() {
        // With no activity left there is no box to stop, so the call is skipped.
        if (getActivity() != null) {
            VideoBoxHelper.stop(getActivity());
        }
        super.onDestroy();
    }
}
