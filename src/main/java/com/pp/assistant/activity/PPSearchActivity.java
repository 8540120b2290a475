/*
 * Activity whose default fragment is a SearchFragment; it adds no click handling of its own.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.SearchFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class PPSearchActivity extends PPBaseFragmentActivity {

    @Override
    protected void processClick(View v, Bundle bundle) {

    }

    @Override
    protected BaseFragment getDefaultFragment() {
        return new SearchFragment();
    }
}
