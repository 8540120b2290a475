/*
 * Keeps a process-wide copy of downloader preference values. The constructor reads each key once
 * from a private SharedPreferences file into fields, and callers then read or change those fields.
 * save() writes every field back in one asynchronous apply(), so changes made without a later
 * save() are lost when the process ends. The typed getters fall back to the shared defaults map,
 * so a key that was never saved yields its default.
 */
package com.lib.downloader.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PrefsStore implements PrefsDefaults {

	private static volatile PrefsStore instance;

	public SharedPreferences prefs;
	
	private long lastPullTime;
	private long lastCrashTime = 0;
	
	private int crashCount = 0;
	
	public long lastNegativeTime = 0;
	public int launchCode = 0;
	public boolean restoreFlag = false;
	public long launcherTime;
	public String cookie;
	
	private int permStatus;
	private int permFailedCount;
	private long lastUpdatePermSchemeTime;
	private long lastPermElapsedTime;
	
	private boolean showKooMovieAd;
	public int packageStoreLocation;

	private int defaultMode = 2;
	private boolean enabled = true;
	

	private PrefsStore(final Context context) {
		this.lastNegativeTime = 0;
		this.lastPullTime = 0;
		this.launcherTime = 0;
		this.permStatus = 0;
		this.permFailedCount = 0;
		this.lastUpdatePermSchemeTime = 0;
		this.lastPermElapsedTime = 0;
		this.showKooMovieAd = true;
		packageStoreLocation = 0;
		// The key strings read below must match those in save() character for character, or a
		// value written under one spelling is never read back.
		this.prefs = context.getSharedPreferences("downloader_pref", Context.MODE_PRIVATE);
		launchCode = this.getInt("launch_code");
		restoreFlag = this.getBoolean("restore_tb");
		lastNegativeTime = this.getLong("lastNagetiveTime");
		lastCrashTime = this.getLong("lastCrashTime");
		lastPullTime = this.getLong("lastPullTime");
		crashCount = this.getInt("crashCount");
		launcherTime = this.getLong("laucherTime");
		cookie = getString("cookie");
		permStatus = this.getInt("perm_status");
		permFailedCount = this.getInt("get_perm_failed_cnt");
		lastUpdatePermSchemeTime = this.getLong("last_update_perm_scheme_time");
		lastPermElapsedTime = this.getLong("last_getting_perm_elapsed_time");
		showKooMovieAd = this.getBoolean("show_koo_movie_ad");
		packageStoreLocation = this.getInt("packageStoreLocation");
	}

	public static PrefsStore getInstance(final Context context) {
		if(null == instance) {
			synchronized(PrefsStore.class) {
				if(null == instance) {
					// Only the first call's context is used to open the preferences file.
					instance = new PrefsStore(context);
				}
			}
		}
		return instance;
	}

	public final SharedPreferences.Editor edit() {
		return prefs.edit();
	}

	/**
	 * Each key passed to a typed getter needs an entry of the matching boxed type in defaults. A
	 * missing entry unboxes null and throws NullPointerException, and an entry of the wrong type
	 * throws ClassCastException.
	 */
	public final boolean getBoolean(final String key) {
		return prefs.getBoolean(key, (Boolean) defaults.get(key));
	}

	public final String getString(final String key) {
		return prefs.getString(key, (String) defaults.get(key));
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public final void save() {
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("launch_code", launchCode);
		editor.putBoolean("restore_tb", restoreFlag);
		editor.putLong("lastNagetiveTime", lastNegativeTime);
		editor.putLong("lastPullTime", lastPullTime);
		editor.putLong("lastCrashTime", lastCrashTime);
		editor.putInt("crashCount", crashCount);
		editor.putLong("laucherTime", launcherTime);
		editor.putString("cookie", cookie);
		
		editor.putInt("perm_status", permStatus);
		editor.putInt("get_perm_failed_cnt", permFailedCount);
		editor.putLong("last_update_perm_scheme_time", lastUpdatePermSchemeTime);
		editor.putLong("last_getting_perm_elapsed_time", lastPermElapsedTime);
		editor.putBoolean("show_koo_movie_ad", showKooMovieAd);
		editor.putInt("packageStoreLocation", packageStoreLocation);
		
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so save() returns before the file is written.
		editor.apply();
	}

	public final int getInt(final String key) {
		return prefs.getInt(key, (Integer) defaults.get(key));
	}

	public final long getLong(final String key) {
		return prefs.getLong(key, (Long) defaults.get(key));
	}

}
