/*
 * Callback that ShareDataManager registers for "key_version". On every notification it reads that
 * key from the manager's release store, with "0" as the fallback.
 */
package com.lib.common.sharedata;

import com.lib.common.sharedata.callback.ConfigCallback;

final class KeyVersionResetListener implements ConfigCallback
{
  final ShareDataManager manager;

  KeyVersionResetListener( ShareDataManager shareDataManager)
  {
    this.manager = shareDataManager;
  }

  @Override
  public final void onConfigChanged(String key)
  {
    this.manager.getString("key_version", "0");
  }
}
