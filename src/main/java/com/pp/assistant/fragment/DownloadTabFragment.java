package com.pp.assistant.fragment;

import com.pp.assistant.R;

/**
 * The "downloading" tab of the download manager (LibActivity): the downloads, unfinished and
 * finished, and the answers LibActivity hands on to it. The manager's own title bar names it, so
 * the list has no bar of its own.
 */
public class DownloadTabFragment extends DownloadFragment {

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_my_appointment_list;
    }

    @Override
    public CharSequence getCurrPageName() {
        return "down_manage_tab";
    }
}
