package com.pp.assistant.activity;

/**
 * 显示资源相关的网页
 */
public class ResWebActivity extends BaseWebFragmentActivity {
}
