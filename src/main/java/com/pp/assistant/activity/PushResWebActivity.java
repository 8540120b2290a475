/*
 * CommonWebActivity variant whose default fragment is a PushResWebFragment.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.PushResWebFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class PushResWebActivity extends CommonWebActivity {
    @Override
    public BaseFragment getDefaultFragment() {
        return new PushResWebFragment();
    }
}
