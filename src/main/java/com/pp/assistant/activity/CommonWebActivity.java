/*
 * Web page host whose default fragment is a new CommonWebFragment; FullScreenWebActivity extends
 * it to swap in another fragment.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.fragment.base.CommonWebFragment;

/**
 * 通用的网页显示Activity
 */

public class CommonWebActivity extends BaseWebFragmentActivity {

	@Override
	public BaseFragment getDefaultFragment() {
		return new CommonWebFragment();
	}
}
