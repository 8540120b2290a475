package com.pp.assistant.activity;

/**
 * 浏览器Activity,用于打开页面链接
 *
 */
public class BrowserActivity extends WaWaWebDefaultActivity {
}
