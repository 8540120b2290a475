/*
 * Web page host like CommonWebActivity, but its default fragment is a new CommonWebNoBtnsFragment.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.fragment.base.CommonWebNoBtnsFragment;

public class CommonWebNoBtnsActivity extends BaseWebFragmentActivity {

	@Override
	public BaseFragment getDefaultFragment() {
		return new CommonWebNoBtnsFragment();
	}

}
