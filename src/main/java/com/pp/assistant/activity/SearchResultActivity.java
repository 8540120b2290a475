/*
 * Activity that shows a SearchResultAppFragment. PPExternalDialogActivity starts it with a
 * "keyword" and a resourceType byte of 0.
 */
package com.pp.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.SearchResultAppFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class SearchResultActivity extends PPBaseFragmentActivity {

	@Override
	protected BaseFragment getDefaultFragment() {
		return new SearchResultAppFragment();
	}

	@Override
	protected void processClick(View v, Bundle bundle) {
		
	}

}
