/*
 * Hosts an AppManageFragment and, through the HomeKeyListener callbacks, finishes itself when the
 * home key is pressed. The fragment is kept in a field so activity results reach it before the
 * base class. New intents are passed on to whichever fragment is shown at that moment.
 */
package com.pp.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lib.common.receiver.HomeKeyReceiver;
import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.AppManageFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class AppManagerActivity extends PPBaseFragmentActivity implements HomeKeyReceiver.HomeKeyListener {

    AppManageFragment fragment;

    @Override
    public final void onHomeKeyPressed() {
        // Pressing home closes the activity, while the recent-apps callback below leaves it open.
        finish();
    }

    @Override
    public final void onRecentAppsPressed() {

    }

    @Override
    protected BaseFragment getDefaultFragment() {
        fragment = new AppManageFragment();
        return fragment;
    }

    @Override
    protected void processClick(View v, Bundle bn) {

    }

    @Override
    public boolean isShowDecorView() {
        return false;
    }


    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragment != null) {
            // Forwarded before super so the fragment handles the result first; this is skipped if
            // no default fragment has been created yet.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean onBackClick(View clickView) {
        return super.onBackClick(clickView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 通知子Fragment
        BaseFragment baseFragment = getCurrentShowFragment();
        // getCurrentShowFragment may return null, in which case only the base class sees the
        // intent.
        if (null != baseFragment) {
            baseFragment.onNewIntent(intent);
        }
    }
}
