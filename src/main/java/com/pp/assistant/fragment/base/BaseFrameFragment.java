package com.pp.assistant.fragment.base;

public abstract class BaseFrameFragment extends PPBaseListFragment {
}
