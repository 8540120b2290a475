package com.lib.common.sharedata;

import com.lib.common.tool.ini.IniFile;

final class ReleaseIniStore extends IniFile
{
  @Override
  protected final String getFilePath()
  {
    return "/release.ini";
  }

  public final void removeKey(String paramString)
  {
        values.remove( paramString);
  }

  public final void putValue(String paramString1, String paramString2)
  {
      values.put(paramString1,paramString2);
  }

  public final boolean commit()
  {
      return save(values);
  }
}
