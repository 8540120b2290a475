/*
 * Hosts an AboutFragment as its only default fragment, hides the base class's decor view and
 * returns 1 from getImmersionDarkmode; clicks passed to processClick are ignored.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.AboutFragment;
import com.pp.assistant.fragment.base.BaseFragment;

/**
 * about activity
 */
public class AboutActivity extends PPBaseFragmentActivity {
    
    @Override
    protected BaseFragment getDefaultFragment() {
        return new AboutFragment();
    }

    @Override
    protected void processClick(View v, Bundle bn) {

    }

    @Override
    public boolean isShowDecorView() {
        return false;
    }

    @Override
    public int getImmersionDarkmode() {
        return 1;
    }
}
