package com.pp.assistant.fragment;

import android.view.View;

import com.pp.assistant.bean.resource.ad.PPAdBean;

/** The "nav" ad tapped on the game home page, logged by NavAdClickTask. */
final class GameHomeNavAdTask extends NavAdClickTask {

    GameHomeNavAdTask(GameHomeFragment fragment, PPAdBean adBean, View view) {
        super(fragment, adBean, view);
    }
}
