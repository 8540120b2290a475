package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.fragment.base.CommonWebFragment;

/**
 * Base of the activities that show one web page; the extras "url" and "title" go to the
 * fragment as its arguments. Subclasses may supply another web fragment.
 */
public class BaseWebFragmentActivity extends PPBaseFragmentActivity {

    @Override
    public BaseFragment getDefaultFragment() {
        return new CommonWebFragment();
    }

    @Override
    protected void processClick(View v, Bundle args) {
    }
}
