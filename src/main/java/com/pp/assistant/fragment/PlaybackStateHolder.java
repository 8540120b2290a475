package com.pp.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pp.assistant.PPApplication;

/**
 * The welcome (onboarding) layer PPMainActivity keeps under the tag "onboard". While it is
 * shown, the main screen leaves its tabs unloaded and the back key alone; a tap dismisses it,
 * which is announced by the local broadcast "on_welcome_fragment_dismiss".
 */
public class PlaybackStateHolder extends Fragment implements View.OnClickListener {

    /** True while the layer is shown: no video starts on its own under it. */
    public static boolean playbackBlocked;

    public static boolean isShowing() {
        return playbackBlocked;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layer = new FrameLayout(inflater.getContext());
        layer.setClickable(true);
        layer.setOnClickListener(this);
        return layer;
    }

    @Override
    public void onStart() {
        super.onStart();
        playbackBlocked = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playbackBlocked = false;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    public void dismiss() {
        playbackBlocked = false;
        if (getFragmentManager() != null && isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        LocalBroadcastManager.getInstance(PPApplication.getAppContext())
                .sendBroadcast(new Intent("on_welcome_fragment_dismiss"));
    }
}
