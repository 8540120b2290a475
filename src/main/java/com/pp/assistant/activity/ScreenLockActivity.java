package com.pp.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.ScreenLockFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class ScreenLockActivity extends PPBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BaseFragment currentFrag = getCurrentShowFragment();
        if (currentFrag != null) {
            currentFrag.onNewIntent(intent);
        }
    }

    @Override
    protected BaseFragment getDefaultFragment() {
        return new ScreenLockFragment();
    }

    @Override
    protected void processClick(View v, Bundle bundle) {
    }
}
