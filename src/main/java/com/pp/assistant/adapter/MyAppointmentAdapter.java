package com.pp.assistant.adapter;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The games the user booked (command 313), shown as the bookable games are.
 */
public class MyAppointmentAdapter extends GameAppointmentAdapter {

    public MyAppointmentAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }
}
