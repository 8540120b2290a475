/*
 * A web activity whose default fragment is a BindMobileWebFragment; all other behaviour comes from
 * BaseWebFragmentActivity.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.fragment.base.BindMobileWebFragment;

/**
 * 绑定手机
 *
 */
public class BindMobileWebActivity extends  BaseWebFragmentActivity{

    @Override
    public BaseFragment getDefaultFragment() {
        return new BindMobileWebFragment();
    }

}
