package com.pp.assistant.activity;

/**
 * 升级版本页面
 * 
 */
public class PPAppUpdateActivity extends LibActivity {

}
