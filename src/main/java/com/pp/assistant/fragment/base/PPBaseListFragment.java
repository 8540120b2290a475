package com.pp.assistant.fragment.base;

public abstract class PPBaseListFragment extends PPBaseFragment {
}
