/*
 * A shell activity whose content is an AppMoveFragment supplied as the default fragment; the base
 * class drives its lifecycle and the click hook is empty.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.AppMoveFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class AppMoveActivity extends PPBaseFragmentActivity {

    @Override
    protected BaseFragment getDefaultFragment() {
        return new AppMoveFragment();
    }

    @Override
    protected void processClick(View v, Bundle bn) {
        
    }

}
