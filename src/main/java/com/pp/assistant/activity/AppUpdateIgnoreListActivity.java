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
     * Unlike sibling screens, clicks are passed on to the base class's onClick.
     */
    @Override
    protected void processClick(View view, Bundle bundle) {
        super.onClick(view, bundle);
    }
    
}
