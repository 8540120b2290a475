package com.pp.assistant.fragment;

import com.pp.assistant.bean.resource.ad.PPAdBean;

/** An ad of the game home page that was tapped, logged by AdStatTask. */
final class GameHomeAdLogTask extends AdStatTask {

    GameHomeAdLogTask(GameHomeFragment fragment, String clickTarget, PPAdBean adBean) {
        super(fragment, clickTarget, adBean);
    }
}
