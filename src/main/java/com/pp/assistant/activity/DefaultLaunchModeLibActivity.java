/*
 * Subclass of LibActivity with no members of its own, so it behaves as LibActivity.
 */
package com.pp.assistant.activity;

public class DefaultLaunchModeLibActivity extends LibActivity {
}
