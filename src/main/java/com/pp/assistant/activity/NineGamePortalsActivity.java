/*
 * Browser activity whose default fragment is a new NineGamePortalsFragment; everything else comes
 * from BrowserActivity.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.NineGamePortalsFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class NineGamePortalsActivity extends BrowserActivity {
    @Override
    protected BaseFragment getDefaultFragment() {
        return new NineGamePortalsFragment();
    }
}
