/*
 * Serves two stores behind one authority. Paths "config/key/type[/default]" (code 1) read and
 * write the release ini file, and paths "sharepref/key/type" (code 2) read and write the
 * share_data SharedPreferences. A query returns a MatrixCursor with one row and one column named
 * after the key, and booleans come back as 1 or 0. An insert stores every ContentValues entry and
 * ignores the key and type segments, then notifies observers of the inserted URI. The backing
 * objects are created lazily and kept for later calls.
 */
package com.lib.common.sharedata;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;

public class PPShareDataContentProvider extends ContentProvider
{
  /**
   * Filled in the static block: match code 1 means config, 2 means sharepref, and NO_MATCH means
   * anything else.
   */
  protected static UriMatcher uriMatcher;
  protected static Uri contentUri = Uri.parse("content://com.brarofen.phoenix2.provider.PPShareDataContentProvider");
  /**
   * Created on first use by getStoreEditor and then reused by every sharepref delete and insert.
   */
  protected ShareDataStore.ShareDataEditor storeEditor;
  protected ReleaseIniStore releaseIni;
  protected ShareDataStore store;
  protected ContentResolver resolver;

  private ShareDataStore getStore()
  {
    // The first call fixes the store to this provider's context, through the ShareDataStore
    // singleton.
    if (this.store == null)
      this.store = ShareDataStore.getInstance(getContext());
    return this.store;
  }

  private ShareDataStore.ShareDataEditor getStoreEditor()
  {
    if (this.storeEditor == null)
      this.storeEditor = getStore().beginEdit();
    return this.storeEditor;
  }

  private ReleaseIniStore getReleaseIni()
  {
    if (this.releaseIni == null)
      this.releaseIni = new ReleaseIniStore();
    return this.releaseIni;
  }

  private ContentResolver getResolver()
  {
    if (this.resolver == null)
      this.resolver = getContext().getContentResolver();
    return this.resolver;
  }

  /**
   * Only a sharepref URI does anything, and it wipes every share_data key, not just the one named
   * in the path. The method returns 0 whatever was removed.
   */
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    switch (uriMatcher.match(uri))
    {
      case 2:
        ShareDataStore.ShareDataEditor editor = getStoreEditor();
        // Goes through the wrapped Editor because ShareDataEditor has no clear method.
        editor.editor.clear();
        editor.apply();
        break;
      default:
        break;
    }
    return 0;
  }

  public String getType(Uri uri)
  {
    return "vnd.android.cursor.item/vnd.com.wandoujia.phoenix2.provider.PPShareDataContentProvider.item";
  }

  /**
   * Returns the given uri only when a config commit succeeds. Sharepref inserts and unmatched URIs
   * return null, even after a successful apply, and ShareDataManager counts a null return as
   * failure.
   */
  public Uri insert(Uri uri, ContentValues values)
  {
    Uri insertedUri = null;
    ShareDataStore.ShareDataEditor storeEditor;
    switch ( uriMatcher.match( uri ))
    {
      case 1: 
        boolean ok;
        ReleaseIniStore r = getReleaseIni();
        // A null value removes the key. Strings are stored as they are, and Boolean, Long, Integer
        // and Float become text through toString (true gives "true", 5L gives "5"). Any other
        // type, such as Double or byte[], is skipped.
        for (Map.Entry<String, Object> entry : values.valueSet())
        {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value == null)
            {
                r.removeKey(key);
            }
            else if (value instanceof String)
            {
                r.putValue(key, (String) value);
            }
            else if (value instanceof Boolean)
            {
                r.putValue(key, value.toString());
            }
            else if (value instanceof Long)
            {
                r.putValue(key, value.toString());
            }
            else if (value instanceof Integer)
            {
                r.putValue(key, value.toString());
            }
            else if (value instanceof Float)
            {
                r.putValue(key, value.toString());
            }
        }
        // All entries are written by one commit. Observers are notified only on success, and that
        // notification is what wakes ConfigChangeObserver in ShareDataManager.
        ok = r.commit();
        if (ok)
          insertedUri = uri;
        if (ok)
          getResolver().notifyChange(uri, null);
        break;
      case 2:
        storeEditor = getStoreEditor();
        for (Object entry : values.valueSet())
        {
          Object value = ((Map.Entry)entry).getValue();
          String key = (String)((Map.Entry)entry).getKey();
          // Values keep their boxed types here, so a later typed read must use the matching type.
          // Unlisted types are skipped.
          if (value == null)
            storeEditor.editor.remove(key);
          else if ((value instanceof String))
            storeEditor.putString(key, (String)value);
          else if ((value instanceof Boolean))
            storeEditor.putBoolean(key, ((Boolean)value).booleanValue());
          else if ((value instanceof Long))
            storeEditor.putLong(key, ((Long)value).longValue());
          else if ((value instanceof Integer))
            storeEditor.putInt(key, ((Integer)value).intValue());
          else if ((value instanceof Float))
            storeEditor.putFloat(key, ((Float)value).floatValue());
        }
        storeEditor.apply();
        // apply returns no result, so notification always follows it.
        getResolver().notifyChange(uri, null);
        break;
    }
    return insertedUri;
  }

  public boolean onCreate()
  {
    return false;
  }

  /**
   * Path segments 1 and 2 are read before matching, so any URI with fewer than three segments
   * throws here. An unmatched URI gets a null cursor.
   */
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    MatrixCursor cursor = null;
    uri.getPathSegments().get(0);
    String key = uri.getPathSegments().get(1);
    String type = uri.getPathSegments().get(2);
    switch (uriMatcher.match(uri))
    {
      case 1:
      {
        // For example, config/foo/integer/7 yields the default "7". Plain config/foo/integer
        // yields "", which the numeric branches turn into 0.
        String defaultValue = uri.getPathSegments().size() <= 3 ? "" : uri.getPathSegments().get(3);
        ReleaseIniStore releaseIni = getReleaseIni();
        cursor = new MatrixCursor(new String[] { key });
        MatrixCursor.RowBuilder row = cursor.newRow();
        Object result = null;
        if ("string".equals(type))
        {
          result = releaseIni.getString(key, defaultValue);
        }
        else if ("boolean".equals(type))
        {
          // Boolean.valueOf gives true only for "true", ignoring case, so an empty default reads
          // as false. The result is sent as 1 or 0.
          result = Integer.valueOf( releaseIni.getBoolean(key, Boolean.valueOf(defaultValue).booleanValue() ) ? 1 : 0 );
        }
        else if ("long".equals(type))
        {
          try
          {
            // Any exception, including an unparsable default such as "abc", makes the result 0
            // whatever the file holds.
            result = Long.valueOf( releaseIni.getLong(key, defaultValue.length() == 0 ? 0L : Long.valueOf(defaultValue).longValue() ) );
          }
          catch (Exception e)
          {
            result = Long.valueOf(0);
          }
        }
        else if ("integer".equals(type))
        {
          try
          {
            result = Integer.valueOf( releaseIni.getInt(key, defaultValue.length() == 0 ? 0 : Integer.valueOf(defaultValue).intValue()) );
          }
          catch (Exception e)
          {
        	  result = Integer.valueOf( 0 );
          }
        }
        else if ( "json_string".equals(type) )
        {
            // This branch ignores the default segment and falls back to "{}". An unrecognised type
            // leaves result null, so the row holds a null cell.
            result = releaseIni.getString( key , "{}" );
        }
        row.add( result );
        break;
      }
      case 2:
      {
        Object result = null;
        cursor = new MatrixCursor(new String[] { key });
        MatrixCursor.RowBuilder row = cursor.newRow();
        if ("string".equals(type))
        {
          // Each branch casts the ShareDataDefaults entry to the requested type, so the type
          // segment must match the default's boxed type. For example,
          // last_remote_process_access_time needs "long".
          result = getStore().preferences.getString(key, (String)ShareDataDefaults.defaults.get(key));
        }
        else if ("boolean".equals(type))
        {
          result = Integer.valueOf(getStore().preferences.getBoolean(key, ((Boolean)ShareDataDefaults.defaults.get(key)).booleanValue()) ? 1 : 0);
        }
        else if ("long".equals(type))
        {
          result = Long.valueOf(getStore().preferences.getLong(key, ((Long)ShareDataDefaults.defaults.get(key)).longValue()));
        }
        else if ("integer".equals(type))
        {
          result = Integer.valueOf(getStore().preferences.getInt(key, ((Integer)ShareDataDefaults.defaults.get(key)).intValue()));
        }
        else if ("float".equals(type))
        {
          result = Float.valueOf(getStore().preferences.getFloat(key, ((Float)ShareDataDefaults.defaults.get(key)).floatValue()));
        }
        else if ("contains".equals(type))
        {
          // Answers 1 or 0 straight from the preferences, whether or not the key has a default.
          result = getStore().preferences.contains(key) ? Integer.valueOf(1) : Integer.valueOf(0);
        }
        row.add(result);
        break;
      }
    }
    return cursor;
  }

  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return 0;
  }
  
  static
  {
    // Two config patterns map to code 1, with and without a trailing segment for the default.
    // Sharepref takes exactly a key and a type.
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI("com.brarofen.phoenix2.provider.PPShareDataContentProvider", "config/*/*/", 1);
    uriMatcher.addURI("com.brarofen.phoenix2.provider.PPShareDataContentProvider", "config/*/*/*", 1);
    uriMatcher.addURI("com.brarofen.phoenix2.provider.PPShareDataContentProvider", "sharepref/*/*", 2);
  }
}
