/*
 * Places the plugin SDK's BaseClearActivity in the app's package unchanged.
 */
package com.pp.assistant.activity.qiandun;

import com.pp.plugin.qiandun.sdk.BaseClearActivity;

public class ClearActivity extends BaseClearActivity {

}
