package com.pp.assistant.fragment;

/**
 * The "uninstall" tab of the download manager (LibActivity).
 */
public class AppUninstallFragment extends UninstallFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "uninstall_tab";
    }
}
