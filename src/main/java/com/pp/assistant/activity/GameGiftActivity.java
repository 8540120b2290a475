/*
 * Hosts a new GameGiftFragment as its default fragment on each call; processClick is empty, so
 * clicks that reach this activity do nothing.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.GameGiftFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class GameGiftActivity extends PPBaseFragmentActivity {

    @Override
    protected BaseFragment getDefaultFragment() {
        return new GameGiftFragment();
    }

    @Override
    protected void processClick(View v, Bundle bundle) {
    }

}
