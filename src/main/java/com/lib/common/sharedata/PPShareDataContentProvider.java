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
  protected static UriMatcher uriMatcher;
  protected static Uri contentUri = Uri.parse("content://com.brarofen.phoenix2.provider.PPShareDataContentProvider");
  protected ShareDataStore.ShareDataEditor storeEditor;
  protected ReleaseIniStore releaseIni;
  protected ShareDataStore store;
  protected ContentResolver resolver;

  private ShareDataStore getStore()
  {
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

  public int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
  {
    switch (uriMatcher.match(paramUri))
    {
      case 2:
        ShareDataStore.ShareDataEditor editor = getStoreEditor();
        editor.editor.clear();
        editor.apply();
        break;
      default:
        break;
    }
    return 0;
  }

  public String getType(Uri paramUri)
  {
    return "vnd.android.cursor.item/vnd.com.wandoujia.phoenix2.provider.PPShareDataContentProvider.item";
  }

  public Uri insert(Uri paramUri, ContentValues paramContentValues)
  {
    Uri localObject1 = null;
    ShareDataStore.ShareDataEditor storeEditor;
    switch ( uriMatcher.match( paramUri ))
    {
      case 1: 
        boolean ok;
        ReleaseIniStore r = getReleaseIni();
        for (Map.Entry<String, Object> entry : paramContentValues.valueSet())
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
        ok = r.commit();
        if (ok)
          localObject1 = paramUri;
        if (ok)
          getResolver().notifyChange(paramUri, null);
        break;
      case 2:
        storeEditor = getStoreEditor();
        for (Object obj : paramContentValues.valueSet())
        {
          Object localObject2 = ((Map.Entry)obj).getValue();
          String str = (String)((Map.Entry)obj).getKey();
          if (localObject2 == null)
            storeEditor.editor.remove(str);
          else if ((localObject2 instanceof String))
            storeEditor.putString(str, (String)localObject2);
          else if ((localObject2 instanceof Boolean))
            storeEditor.putBoolean(str, ((Boolean)localObject2).booleanValue());
          else if ((localObject2 instanceof Long))
            storeEditor.putLong(str, ((Long)localObject2).longValue());
          else if ((localObject2 instanceof Integer))
            storeEditor.putInt(str, ((Integer)localObject2).intValue());
          else if ((localObject2 instanceof Float))
            storeEditor.putFloat(str, ((Float)localObject2).floatValue());
        }
        storeEditor.apply();
        getResolver().notifyChange(paramUri, null);
        break;
    }
    return localObject1;
  }

  public boolean onCreate()
  {
    return false;
  }

  public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    MatrixCursor cursor = null;
    paramUri.getPathSegments().get(0);
    String str2 = (String)paramUri.getPathSegments().get(1);
    String type = (String)paramUri.getPathSegments().get(2);
    switch (uriMatcher.match(paramUri))
    {
      case 1:
      {
        String str3 = paramUri.getPathSegments().size() <= 3 ? "" : (String)paramUri.getPathSegments().get(3);
        ReleaseIniStore releaseIni = getReleaseIni();
        cursor = new MatrixCursor(new String[] { str2 });
        MatrixCursor.RowBuilder row = cursor.newRow();
        Object result = null;
        if ("string".equals(type))
        {
          result = releaseIni.getString(str2, str3);
        }
        else if ("boolean".equals(type))
        {
          result = Integer.valueOf( releaseIni.getBoolean(str2, Boolean.valueOf(str3).booleanValue() ) ? 1 : 0 );
        }
        else if ("long".equals(type))
        {
          try
          {
            result = Long.valueOf( releaseIni.getLong(str2, str3.length() == 0 ? 0L : Long.valueOf(str3).longValue() ) );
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
            result = Integer.valueOf( releaseIni.getInt(str2, str3.length() == 0 ? 0 : Integer.valueOf(str3).intValue()) );
          }
          catch (Exception e)
          {
        	  result = Integer.valueOf( 0 );
          }
        }
        else if ( "json_string".equals(type) )
        {
            result = releaseIni.getString( str2 , "{}" );
        }
        row.add( result );
        break;
      }
      case 2:
      {
        Object result = null;
        cursor = new MatrixCursor(new String[] { str2 });
        MatrixCursor.RowBuilder row = cursor.newRow();
        if ("string".equals(type))
        {
          result = getStore().preferences.getString(str2, (String)ShareDataDefaults.defaults.get(str2));
        }
        else if ("boolean".equals(type))
        {
          result = Integer.valueOf(getStore().preferences.getBoolean(str2, ((Boolean)ShareDataDefaults.defaults.get(str2)).booleanValue()) ? 1 : 0);
        }
        else if ("long".equals(type))
        {
          result = Long.valueOf(getStore().preferences.getLong(str2, ((Long)ShareDataDefaults.defaults.get(str2)).longValue()));
        }
        else if ("integer".equals(type))
        {
          result = Integer.valueOf(getStore().preferences.getInt(str2, ((Integer)ShareDataDefaults.defaults.get(str2)).intValue()));
        }
        else if ("float".equals(type))
        {
          result = Float.valueOf(getStore().preferences.getFloat(str2, ((Float)ShareDataDefaults.defaults.get(str2)).floatValue()));
        }
        else if ("contains".equals(type))
        {
          result = getStore().preferences.contains(str2) ? Integer.valueOf(1) : Integer.valueOf(0);
        }
        row.add(result);
        break;
      }
    }
    return cursor;
  }

  public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    return 0;
  }
  
  static
  {
    UriMatcher localUriMatcher = new UriMatcher(-1);
    uriMatcher = localUriMatcher;
    localUriMatcher.addURI("com.brarofen.phoenix2.provider.PPShareDataContentProvider", "config/*/*/", 1);
    uriMatcher.addURI("com.brarofen.phoenix2.provider.PPShareDataContentProvider", "config/*/*/*", 1);
    uriMatcher.addURI("com.brarofen.phoenix2.provider.PPShareDataContentProvider", "sharepref/*/*", 2);
  }
}
