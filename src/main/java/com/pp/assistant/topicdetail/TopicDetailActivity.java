package com.pp.assistant.topicdetail;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.base.BaseFragment;

/**
 * Shows a topic's apps (extras "specialId" and "key_title_name").
 */
public class TopicDetailActivity extends PPBaseFragmentActivity {

    @Override
    protected BaseFragment getDefaultFragment() {
        return new TopicDetailFragment();
    }

    @Override
    protected void processClick(View v, Bundle args) {
        // The topic's rows are handled by its fragment.
    }
}
