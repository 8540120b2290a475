package com.pp.assistant.huichuan.manager;

/**
 * HuiChuan ads for the banner (slot "9").
 */
public class BannerAdManager extends AdManagerBase {
}
