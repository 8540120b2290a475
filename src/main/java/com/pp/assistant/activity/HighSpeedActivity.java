/*
 * Hosts a new HighSpeedFragment as its default fragment and overrides two display hooks:
 * getImmersionDarkmode returns 1 and isShowDecorView returns false. processClick is empty, so
 * clicks do nothing.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.HighSpeedFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class HighSpeedActivity extends PPBaseFragmentActivity {

    @Override
    protected BaseFragment getDefaultFragment() {
        return new HighSpeedFragment();
    }

    @Override
    protected void processClick(View v, Bundle bundle) {
    }

    @Override
    public int getImmersionDarkmode()
    {
	return 1;
    }

    @Override
    public boolean isShowDecorView()
    {
        return false;
    }
}
