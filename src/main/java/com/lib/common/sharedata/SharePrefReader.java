/*
 * Reads share_data preferences through the provider's sharepref URIs, one query per read, and
 * turns the single returned cell into a Java value. Each typed read uses the cursor only for keys
 * that have a ShareDataDefaults entry. Any other key yields "", false or 0. SharePrefEditor
 * gathers typed values in ContentValues and sends them in one insert.
 */
package com.lib.common.sharedata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lib.common.async.SerialExecutor;
import com.pp.assistant.PPApplication;

public class SharePrefReader
{
  private static SharePrefReader instance;
  private Context context;
  private SharePrefEditor editor;

  protected static Uri buildUri(String key, String type)
  {
    // For example, ("wifi_only", "boolean") gives .../sharepref/wifi_only/boolean, which the
    // provider matches as code 2.
    return PPShareDataContentProvider.contentUri.buildUpon().appendPath("sharepref").appendPath(key).appendPath(type).build();
  }

  private SharePrefReader()
  {
    this.context = PPApplication.getAppContext();
    new SerialExecutor();
  }

  public static SharePrefReader getInstance()
  {
    if (instance == null)
      synchronized ( SharePrefReader.class )
      {
        if (instance == null)
          instance = new SharePrefReader();
      }
    return instance;
  }

  /**
   * Starts from the default and replaces it with cell 0 when the cursor has a row. Any exception
   * gives "". The cursor is closed on every path, and close failures are ignored.
   */
  private static String queryString(Cursor cursor, String key)
  {
      String result = "";
    try
    {
      if (ShareDataDefaults.defaults.containsKey(key))
      {
        result = (String)ShareDataDefaults.defaults.get(key);
        if ((cursor != null) && (cursor.moveToFirst()))
          result = cursor.getString(0);
      }
    }
    catch (Exception e)
    {
      result = "";
    }
    finally
    {
      if (cursor != null)
      {
        try
        {
          cursor.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    return result;
  }

  /**
   * True only when the first cell is an integer above 0, which is how the provider answers
   * "contains". A missing row or any failure gives false.
   */
  private static boolean hasPositiveFirst(Cursor cursor)
  {
    boolean positive = false;
    try
    {
      if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getInt(0) > 0))
      {
        positive = true;
      }
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (cursor != null)
      {
        try
        {
          cursor.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    return positive;
  }

  private Cursor queryCursor(String key, String type)
  {
    Cursor cursor = null;
    Uri uri = buildUri(key, type);
    try
    {
      // A resolver exception is swallowed and yields null. Each parser then falls back to the
      // default.
      cursor = this.context.getContentResolver().query(uri, null, null, null, null);
    }
    catch (Exception e)
    {
    }
    return cursor;
  }

  private static boolean queryBoolean(Cursor cursor, String key)
  {
    boolean value = false;
    try
    {
      if (ShareDataDefaults.defaults.containsKey(key))
      {
        value = ((Boolean)ShareDataDefaults.defaults.get(key)).booleanValue();
        if ((cursor != null) && (cursor.moveToFirst()))
        {
          // The provider sends booleans as 1 or 0, so any positive value reads as true.
          value = cursor.getInt(0) > 0;
        }
      }
    }
    catch (Exception e)
    {
      value = false;
    }
    finally
    {
      if (cursor != null)
      {
        try
        {
          cursor.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    return value;
  }

  private static int queryInt(Cursor cursor, String key)
  {
    int  value= 0;
    try
    {
      if (ShareDataDefaults.defaults.containsKey(key))
      {
        // The cast needs an Integer default. A key with another boxed type throws
        // ClassCastException and ends at 0.
        value = ((Integer)ShareDataDefaults.defaults.get(key)).intValue();
        if ((cursor != null) && (cursor.moveToFirst()))
          value = cursor.getInt(0);
      }
    }
    catch (Exception e)
    {
      value = 0;
    }
    finally
    {
      if (cursor != null)
      {
        try
        {
          cursor.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    return value;
  }

  private static long queryLong(Cursor cursor, String key)
  {
      long value = 0;
    try
    {
      if (ShareDataDefaults.defaults.containsKey(key))
      {
        // The same rule holds with Long. For example, max_task_cnt has an Integer default, so
        // getLong("max_task_cnt") returns 0.
        value = ((Long)ShareDataDefaults.defaults.get(key)).longValue();
        if ((cursor != null) && (cursor.moveToFirst()))
          value = cursor.getLong(0);
      }
    }
    catch (Exception e)
    {
      value = 0;
    }
    finally
    {
      if (cursor != null)
      {
        try
        {
          cursor.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    return value;
  }

  public final String getString(String key)
  {
      return queryString(queryCursor(key, "string"),key);
  }

  public final long getLong(String key)
  {
      return queryLong(queryCursor(key, "long"),key);
  }

  public final SharePrefEditor getEditor()
  {
    // One editor is shared by every caller of this reader, and values from all of them pile up
    // until commit.
    if (this.editor == null)
      this.editor = new SharePrefEditor(this.context);
    return this.editor;
  }

  public final boolean getBoolean(String key)
  {
      return queryBoolean(queryCursor(key, "boolean"),key);
  }

  public final int getInt(String key)
  {
      return queryInt(queryCursor(key, "integer"),key);
  }

  public final boolean contains(String key)
  {
      Cursor cursor =  queryCursor(key, "contains");
      // A null cursor means the query failed, and the key is reported as absent.
      return cursor==null?false:hasPositiveFirst(cursor);
  }

  public static class SharePrefEditor
  {
    /**
     * Values keep their boxed types, so the provider's sharepref insert picks the matching put
     * method for each.
     */
    private ContentValues values;
    Context ctx;

    private SharePrefEditor(Context ctx)
    {
      this.values = new ContentValues();
      this.ctx = ctx;
    }

    public final SharePrefEditor putInt(String key, int value)
    {
      this.values.put(key, Integer.valueOf(value));
      return this;
    }

    public final SharePrefEditor putLong(String key, long value)
    {
      this.values.put(key, Long.valueOf(value));
      return this;
    }

    public final SharePrefEditor putString(String key, String value)
    {
      this.values.put(key, value);
      return this;
    }

    public final SharePrefEditor putBoolean(String key, boolean value)
    {
      this.values.put(key, Boolean.valueOf(value));
      return this;
    }

    /**
     * Values are cleared only after insert returns without an exception, so after a failure they
     * stay queued for the next commit. The key and type segments are placeholders that insert
     * ignores.
     */
    public final void commit()
    {
      try
      {
        this.ctx.getContentResolver().insert(buildUri("key", "type"), this.values);
        this.values.clear();
      }
      catch (Exception e)
      {
      }
    }

    public final void save()
    {
      // Same effect as commit.
      commit();
    }
  }
}
