/*
 * Singleton wrapper over the "share_data" SharedPreferences. When first built, it moves the
 * defaultKeys entries out of the downloader's PrefsStore, guarded by setting_version.
 * ShareDataEditor wraps a SharedPreferences.Editor with chainable typed puts and an apply. The
 * content provider uses it for sharepref reads, writes and clears.
 */
package com.lib.common.sharedata;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.downloader.storage.PrefsStore;

class ShareDataStore
  implements ShareDataDefaults
{
  private static volatile ShareDataStore instance;
  /**
   * Package-private so the provider can read from it directly.
   */
  SharedPreferences preferences;
  private PrefsStore downloaderPrefs;

  private ShareDataStore(Context ctx)
  {
    this.preferences = ctx.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    this.downloaderPrefs = PrefsStore.getInstance(ctx);
    migrateLegacyKeys();
  }

  /**
   * Only the context of the first call is used; contexts passed later are ignored.
   */
  public static ShareDataStore getInstance(Context context)
  {
    if (instance == null)
    	synchronized (ShareDataStore.class)
    	{
    		if (instance == null)
    			instance = new ShareDataStore(context);
    	}
    return instance;
  }

  // Moves the legacy keys from the downloader preferences into share_data once
  private void migrateLegacyKeys()
  {
    // A missing setting_version reads as 1, so a fresh install runs the migration too. Writing 2
    // below makes later constructions skip it while that value remains.
    int settingVersion = this.preferences.getInt("setting_version", 1);
    if (settingVersion < 2)
    {
      ShareDataEditor shareEditor = beginEdit();
      for (int i = 0; i < defaultKeys.length; i++)
      {
        String key = defaultKeys[i];
        // Only keys present in the old store are copied. The default's boxed type picks the
        // getter, so wifi_only, with a Boolean default, goes through getBoolean.
        if (downloaderPrefs.prefs.contains(key))
        {
          Object defaultValue = ShareDataDefaults.defaults.get(key);
          if ((defaultValue instanceof Boolean))
            shareEditor.putBoolean(key, downloaderPrefs.getBoolean(key));
          else if ((defaultValue instanceof String))
            shareEditor.putString(key, downloaderPrefs.getString(key));
          else if ((defaultValue instanceof Integer))
            shareEditor.putInt(key, downloaderPrefs.getInt(key));
          else if ((defaultValue instanceof Long))
            shareEditor.putLong(key, downloaderPrefs.getLong(key));
          else if ((defaultValue instanceof Float))
            shareEditor.putFloat(key, downloaderPrefs.prefs.getFloat(key, (Float)PrefsStore.defaults.get(key)));
          // Each key is removed from the old store with its own apply. Its copied value is written
          // only by the final apply below.
          SharedPreferences.Editor prefEditor = downloaderPrefs.prefs.edit();
          prefEditor.remove(key);
          prefEditor.apply();
        }
      }
      // The version mark is written in the same apply as the copied values.
      shareEditor.putInt("setting_version", 2).apply();
    }
  }

  public final ShareDataEditor beginEdit()
  {
    // Each call wraps a new Editor, and nothing is written until apply.
    return new ShareDataEditor(this.preferences.edit());
  }

  public class ShareDataEditor
  {
    SharedPreferences.Editor editor;

    public ShareDataEditor(SharedPreferences.Editor editor)
    {
      this.editor = editor;
    }

    public final ShareDataEditor putFloat(String key, float value)
    {
      this.editor.putFloat(key, value);
      return this;
    }

    public final ShareDataEditor putInt(String key, int value)
    {
      this.editor.putInt(key, value);
      return this;
    }

    public final ShareDataEditor putLong(String key, long value)
    {
      this.editor.putLong(key, value);
      return this;
    }

    public final ShareDataEditor putString(String key, String value)
    {
      this.editor.putString(key, value);
      return this;
    }

    public final ShareDataEditor putBoolean(String key, boolean value)
    {
      this.editor.putBoolean(key, value);
      return this;
    }

    public final void apply()
    {
      this.editor.apply();
    }
  }
}
