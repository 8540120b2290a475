package com.pp.assistant.appdetail.bean;

/**
 * What the header of a game's booking page shows: its icon, name, and a line with the bookings and
 * the open test date.
 */
public class AppointmentHeaderData {
    public String title;
    public String iconUrl;
    public String subTitle;
}
