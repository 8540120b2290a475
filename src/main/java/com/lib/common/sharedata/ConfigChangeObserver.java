/*
 * Compares the release ini values against the manager's in-memory copy each time the provider
 * reports a change under the config URIs. Only keys that have listeners in the manager are
 * checked. For each key whose value differs, the copy is updated first and that key's callbacks
 * are then called in list order.
 */
package com.lib.common.sharedata;

import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.lib.common.sharedata.callback.ConfigCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ConfigChangeObserver extends ContentObserver
{
  final ShareDataManager manager;

  ConfigChangeObserver(ShareDataManager shareDataManager, Handler handler)
  {
    super(handler);
    this.manager = shareDataManager;
  }

  @Override
  public final void onChange(boolean selfChanged)
  {
    super.onChange(selfChanged);
    // Reload the ini file and notify listeners whose value changed
    ReleaseIniStore releaseStore = new ReleaseIniStore();
    for (Map.Entry<String, List<ConfigCallback>> entry : this.manager.listeners.entrySet())
    {
       // The manager's long-lived store is the old side of the comparison, and the fresh store
       // built above is the new side.
       String oldValue = this.manager.releaseStore.get(entry.getKey());
      String newValue = releaseStore.get(entry.getKey());
      // TextUtils.equals counts two nulls as equal, so a key missing from both stores fires
      // nothing. A key that disappears from the file is removed from the copy before the callbacks
      // run, so callbacks reading through the manager see the new state.
      if (!TextUtils.equals(oldValue, newValue))
      {
        if (newValue == null)
          this.manager.releaseStore.removeKey(entry.getKey());
        else
          this.manager.releaseStore.putValue(entry.getKey(), newValue);
        List configCallBacks = entry.getValue();
        if (configCallBacks != null)
        {
          Iterator iterator = configCallBacks.iterator();
          while (iterator.hasNext())
          {
            ConfigCallback configCallBack = (ConfigCallback)iterator.next();
            configCallBack.onConfigChanged(entry.getKey());
          }
        }
      }
    }
  }
}
