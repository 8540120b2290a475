package com.pp.assistant.fragment;

/**
 * The "downloading" tab of the download manager (LibActivity): the downloads, unfinished and
 * finished, and the answers LibActivity hands on to it.
 */
public class DownloadTabFragment extends DownloadFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "down_manage_tab";
    }
}
