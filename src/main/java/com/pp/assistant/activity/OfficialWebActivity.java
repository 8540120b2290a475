/*
 * Browser activity whose default fragment is a new OfficialWebFragment; the rest is inherited.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.OfficialWebFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class OfficialWebActivity extends BrowserActivity {
	@Override
	protected BaseFragment getDefaultFragment() {
		return new OfficialWebFragment();
	}

}
