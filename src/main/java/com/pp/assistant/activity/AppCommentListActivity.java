/*
 * A shell activity that supplies an AppCommentListFragment as its default fragment and leaves
 * click handling to the base class, since its processClick hook is empty.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.AppCommentListFragment;
import com.pp.assistant.fragment.base.BaseFragment;

/**
 * 应用评论列表
 *
 */
public class AppCommentListActivity extends PPBaseFragmentActivity {

    @Override
    protected BaseFragment getDefaultFragment() {
        return new AppCommentListFragment();
    }

    @Override
    protected void processClick(View v, Bundle bn) {
        
    }
    
}
