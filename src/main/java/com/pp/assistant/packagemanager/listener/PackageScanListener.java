package com.pp.assistant.packagemanager.listener;

import com.pp.assistant.packagemanager.local.LocalAppBean;

import java.util.List;

/**
 * Gets the installed apps when a scan of the device ends.
 */
public interface PackageScanListener {

    void onScanFinished(List<LocalAppBean> apps);
}
