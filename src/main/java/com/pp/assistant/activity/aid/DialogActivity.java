/*
 * Reuses the base dialog activity unchanged under the aid package.
 */
package com.pp.assistant.activity.aid;

public class DialogActivity extends com.pp.assistant.activity.DialogActivity {

}
