package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.AppUpdateIgnoreListFragment;
import com.pp.assistant.fragment.base.BaseFragment;

/**
 * Shows AppUpdateIgnoreListFragment by default.
 */
public class AppUpdateIgnoreListActivity extends PPBaseFragmentActivity {

    @Override
    protected BaseFragment getDefaultFragment() {
        return new AppUpdateIgnoreListFragment();
    }
    
    /**
     * The base class's onClick has already handled the click when it calls this (calling it again
     * from here never ended), so nothing is left to do.
     */
    @Override
    protected void processClick(View view, Bundle bundle) {
    }
    
}
