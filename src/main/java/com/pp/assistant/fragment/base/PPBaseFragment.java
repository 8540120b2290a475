package com.pp.assistant.fragment.base;

public abstract class PPBaseFragment extends BaseViewFragment {
}
