/*
 * Subclasses ClearActivity without changes, giving a second activity class with identical
 * behavior.
 */
package com.pp.assistant.activity.qiandun;

public class DefaultLaunchModeClearActivity extends ClearActivity {

}
