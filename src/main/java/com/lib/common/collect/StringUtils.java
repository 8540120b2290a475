package com.lib.common.collect;

import android.text.Html;
import android.text.TextUtils;

public final class StringUtils
{
  /**
   * Null-safe equality, where two nulls count as equal.
   */
  public static boolean equals(String paramString1, String paramString2)
  {
    boolean bool;
    if (paramString1 == null)
      bool = (paramString2 == null);
    else
      bool = paramString1.equals(paramString2);
    return bool;
  }

  public static CharSequence fromHtml(String paramString)
  {
    CharSequence localCharSequence = paramString;
    // Null or empty input is returned unchanged without parsing.
    if (!TextUtils.isEmpty(paramString))
      localCharSequence = Html.fromHtml(paramString);
    return localCharSequence;
  }

  /**
   * Parses the text wrapped in html tags. Returns the default when the text is empty or parsing
   * throws.
   */
  public static CharSequence fromHtmlOrDefault(String paramString1, String paramString2)
  {
    CharSequence localCharSequence = paramString2;
    if (!TextUtils.isEmpty(paramString1))
    {
      try
      {
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("<html>");
        localStringBuffer.append(paramString1);
        localStringBuffer.append("</html>");
        localCharSequence = Html.fromHtml(localStringBuffer.toString());
      }
      catch (Exception localException)
      {
      }
    }
    return localCharSequence;
  }

  public static boolean isEmpty(String paramString)
  {
    boolean bool;
    if ((paramString == null) || (paramString.length() == 0))
      bool = true;
    else
      bool = false;
    return bool;
  }

  public static boolean isNotEmpty(String paramString)
  {
    boolean bool;
    if (!isEmpty(paramString))
      bool = true;
    else
      bool = false;
    return bool;
  }
}
