package com.pp.assistant.fragment;

import android.os.Bundle;

/**
 * The best software (default fragment 39): the list GameFragment asks for (command 40), of software.
 */
public class SoftwareFragment extends GameFragment {

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        resourceType = (byte) 0;
    }

    @Override
    public CharSequence getCurrPageName() {
        return "soft_best";
    }
}
