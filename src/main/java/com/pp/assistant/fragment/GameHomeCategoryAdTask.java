package com.pp.assistant.fragment;

import android.view.View;

import com.pp.assistant.bean.resource.ad.PPAdBean;

/** The "category_top" ad tapped on the game home page, logged by NavAdClickTask. */
final class GameHomeCategoryAdTask extends NavAdClickTask {

    GameHomeCategoryAdTask(GameHomeFragment fragment, PPAdBean adBean, View view) {
        super(fragment, adBean, view, "category_top");
    }
}
