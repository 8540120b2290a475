package com.brarofen.p4.app_launcher.activity;

import android.app.Activity;

/**
 * Plain stand-in for the launcher screen of the maker's companion app (not part of this
 * project). Code here only checks whether a context is one; nothing starts it.
 */
public class AppLauncherActivity extends Activity {
}
