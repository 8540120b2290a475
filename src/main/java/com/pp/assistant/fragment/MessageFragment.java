package com.pp.assistant.fragment;

/**
 * A message opened from its notification (default fragment 56): the pushed message of the
 * "pushBean" argument, shown as NoticeFragment shows a notice.
 */
public class MessageFragment extends NoticeFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "message";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "message";
    }
}
