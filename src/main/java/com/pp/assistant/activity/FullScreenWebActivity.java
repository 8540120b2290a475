/*
 * CommonWebActivity variant whose default fragment is a new FullScreenWebFragment instead of
 * CommonWebFragment.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.fragment.base.FullScreenWebFragment;

public class FullScreenWebActivity extends CommonWebActivity {

	@Override
	public BaseFragment getDefaultFragment() {
		return new FullScreenWebFragment();
	}

}
