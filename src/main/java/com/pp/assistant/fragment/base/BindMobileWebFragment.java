package com.pp.assistant.fragment.base;


/**
 * The page where the user binds a phone number to the account.
 */
public class BindMobileWebFragment extends CommonWebFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "account";
    }

    @Override
    public String getPVName(int frameIndex) {
        return "bind_mobile";
    }
}
