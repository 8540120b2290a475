/*
 * Null-tolerant string checks plus wrappers around Android's Html.fromHtml.
 */
package com.lib.common.collect;

import android.text.Html;
import android.text.TextUtils;

public final class StringUtils
{
  /**
   * Two nulls count as equal; null and a non-null string do not.
   */
  public static boolean equals(String a, String b)
  {
    boolean equal;
    if (a == null)
      equal = (b == null);
    else
      equal = a.equals(b);
    return equal;
  }

  public static CharSequence fromHtml(String html)
  {
    // Null or empty input is returned unchanged instead of being parsed.
    CharSequence result = html;
    if (!TextUtils.isEmpty(html))
      result = Html.fromHtml(html);
    return result;
  }

  public static CharSequence fromHtmlOrDefault(String text, String defaultValue)
  {
    // defaultValue is returned for empty text or when parsing throws; otherwise the text is parsed
    // inside added html tags.
    CharSequence result = defaultValue;
    if (!TextUtils.isEmpty(text))
    {
      try
      {
        StringBuffer wrapped = new StringBuffer();
        wrapped.append("<html>");
        wrapped.append(text);
        wrapped.append("</html>");
        result = Html.fromHtml(wrapped.toString());
      }
      catch (Exception e)
      {
      }
    }
    return result;
  }

  public static boolean isEmpty(String text)
  {
    boolean empty;
    if ((text == null) || (text.length() == 0))
      empty = true;
    else
      empty = false;
    return empty;
  }

  public static boolean isNotEmpty(String text)
  {
    boolean notEmpty;
    if (!isEmpty(text))
      notEmpty = true;
    else
      notEmpty = false;
    return notEmpty;
  }
}
