package com.pp.assistant.fragment.base;

public class CommonWebFragment {
}
