package com.pp.assistant.huichuan.manager;

/**
 * HuiChuan ads for the navigation row.
 */
public class NavAdManager extends AdManagerBase {
}
