package com.pp.assistant.fragment;

import android.view.View;

import com.pp.assistant.bean.resource.ad.PPAdBean;

/** The "ad" ad tapped on the choice page, logged by NavAdClickTask. */
final class ChoiceAdClickTask extends NavAdClickTask {

    ChoiceAdClickTask(ChoiceFragment fragment, PPAdBean adBean, View view) {
        super(fragment, adBean, view, "ad");
    }
}
