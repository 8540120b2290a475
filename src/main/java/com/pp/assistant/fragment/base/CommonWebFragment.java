package com.pp.assistant.fragment.base;

import com.pp.assistant.fragment.WebFragment;

/**
 * The web page of the common web activities: the "url" argument with the app's script
 * bridges, titled by the "title" argument.
 */
public class CommonWebFragment extends WebFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "web";
    }

    @Override
    public CharSequence getCurrPageName() {
        return mUrl == null ? "" : mUrl;
    }
}
