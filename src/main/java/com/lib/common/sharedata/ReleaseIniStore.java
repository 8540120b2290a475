/*
 * Reads and writes "/release.ini" through IniFile. It adds put and remove on the inherited values
 * map, which stay in memory until commit saves that map and returns the save result.
 */
package com.lib.common.sharedata;

import com.lib.common.tool.ini.IniFile;

final class ReleaseIniStore extends IniFile
{
  @Override
  protected final String getFilePath()
  {
    return "/release.ini";
  }

  public final void removeKey(String key)
  {
        values.remove( key);
  }

  public final void putValue(String key, String value)
  {
      values.put(key,value);
  }

  public final boolean commit()
  {
      return save(values);
  }
}
