/*
 * Shared constants: the default for each share_data key, and the keys that ShareDataStore migrates
 * from the downloader preferences.
 */
package com.lib.common.sharedata;

import java.util.Map;

public abstract interface ShareDataDefaults
{
  public static final Map<String, Object> defaults = new DefaultValuesMap();
  public static final String[] defaultKeys = new String[] { "max_task_cnt", "wifi_only" };
}
