package com.pp.assistant.bean.game;

/**
 * The zone and role last chosen for a game's gifts, kept per game in the settings as JSON.
 */
public class ZoneRoleBean {
    public String mZoneId;
    public String mZoneName;
    public String mRoleId;
    public String mRoleName;
    public int mRoleLevel;
    public int mUcid;
}
