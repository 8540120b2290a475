/*
 * Runs as a BrowserActivity but opens a new FeedbackFragment as its default fragment.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.FeedbackFragment;
import com.pp.assistant.fragment.base.BaseFragment;

/**
 * 反馈Activity
 */
public class FeedbackActivity extends BrowserActivity {

	@Override
	protected BaseFragment getDefaultFragment() {
		return new FeedbackFragment();
	}

}
