/*
 * Hosts a WaWaWebFragment and passes activity results to the base class's mFragment before the
 * base class handles them.
 */
package com.pp.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.WaWaWebFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class WaWaWebDefaultActivity extends PPBaseFragmentActivity {

    @Override
    protected BaseFragment getDefaultFragment() {
        return new WaWaWebFragment();
    }

    @Override
    protected void processClick(View v, Bundle bundle) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mFragment is a base-class field; when it is null, forwarding is skipped.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
