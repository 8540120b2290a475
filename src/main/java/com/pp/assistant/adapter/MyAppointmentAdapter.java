package com.pp.assistant.adapter;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The games the user booked (command 313).
 */
public class MyAppointmentAdapter extends BaseListAdapter {

    public MyAppointmentAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }
}
