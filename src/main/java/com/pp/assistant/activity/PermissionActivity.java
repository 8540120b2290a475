/*
 * Hosts a PermissionFragment and closes itself once the request made under
 * PermissionFragment.REQUEST_PERMISSIONS is answered, whatever the grant results are.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.PermissionFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class PermissionActivity extends PPBaseFragmentActivity {

    @Override
    protected void processClick(View v, Bundle bundle) {
    }

    @Override
    protected BaseFragment getDefaultFragment() {
        return new PermissionFragment();
    }

    /** Granted or refused, the user has answered: the app goes on. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code leave the activity open.
        if (requestCode == PermissionFragment.REQUEST_PERMISSIONS) {
            finishSelf();
        }
    }
}
