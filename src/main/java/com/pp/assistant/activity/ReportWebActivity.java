/*
 * BrowserActivity variant that shows a ReportWebFragment as its default fragment.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.ReportWebFragment;
import com.pp.assistant.fragment.base.BaseFragment;

/**
 * 问题吐槽页面
 */
public class ReportWebActivity extends BrowserActivity {

    @Override
    protected BaseFragment getDefaultFragment() {
        return new ReportWebFragment();
    }
}
