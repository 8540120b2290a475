/*
 * Hosts GameGiftListFragment and gives it the launching intent's extras as its arguments, so the
 * fragment reads whatever the caller put in the intent; clicks here do nothing.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.GameGiftListFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class GameGiftListActivity extends PPBaseFragmentActivity {

    @Override
    protected BaseFragment getDefaultFragment() {
        GameGiftListFragment fragment = new GameGiftListFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void processClick(View v, Bundle bundle) {
    }

}
