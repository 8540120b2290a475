package com.pp.assistant.install;

/**
 * Names used by the install screens.
 */
public final class InstallConstants {

    /** Page and module name of the ad list request of the install pages. */
    public static final String AD_LIST = "install_ad_list";
}
