/*
 * Serves config reads from its own in-memory ReleaseIniStore and sends config writes through the
 * content provider. It keeps that store in step by observing the provider's config URIs on the
 * main looper. Listeners are kept per key: each one is called once when added, and again by
 * ConfigChangeObserver when that key's value changes. One instance is created lazily with
 * double-checked locking.
 */
package com.lib.common.sharedata;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.common.bean.ConfigBean;
import com.lib.common.sharedata.callback.ConfigCallback;
import com.pp.assistant.PPApplication;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareDataManager
{
  private Context context;
  /**
   * Checked first by getObject, and a hit skips JSON parsing.
   */
  private ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap();
  /**
   * Package-private so ConfigChangeObserver can walk it. The copy-on-write lists let that walk run
   * while addListener appends.
   */
  ConcurrentHashMap<String, List<ConfigCallback>> listeners = new ConcurrentHashMap();
  private static volatile ShareDataManager instance;
  /**
   * Package-private so ConfigChangeObserver can write changed values into it.
   */
  ReleaseIniStore releaseStore = new ReleaseIniStore();

  private ShareDataManager()
  {
    this.context = PPApplication.getAppContext();
    // Registration is skipped without an app context, and any failure is swallowed. Descendant
    // notification is on, so inserts on longer config/... URIs reach the observer.
    if (this.context != null)
      try
      {
        this.context.getContentResolver().registerContentObserver(PPShareDataContentProvider.contentUri.buildUpon().appendPath("config").build(), true, new ConfigChangeObserver(this, new Handler(Looper.getMainLooper())));
      }
      catch (Throwable ignored)
      {
      }
    // Registered after the observer, and addListener calls it immediately, so key_version is read
    // once during construction.
    addListener("key_version", new KeyVersionResetListener(this));
  }

  private static Uri buildConfigUri(String key, String type, String value)
  {
    // The provider's insert ignores the key, type and value segments, so callers pass
    // placeholders.
    return PPShareDataContentProvider.contentUri.buildUpon().appendPath("config").appendPath(key).appendPath(type).appendPath(value).build();
  }

  public static ShareDataManager getInstance()
  {
    if (instance == null)
      synchronized ( ShareDataManager.class )
      {
        if (instance == null)
          instance = new ShareDataManager();
      }
    return instance;
  }

  public final int getInt(String key, int defaultValue)
  {
    return this.releaseStore.getInt(key, defaultValue);
  }

  public final long getLong(String key, long defaultValue)
  {
    return this.releaseStore.getLong(key, defaultValue);
  }

  /**
   * Tries the cache first. Otherwise Gson parses the ini string, with "{}" as fallback, into the
   * token's type. A thrown exception or a null result gives defaultValue. For a plain class, a
   * missing key parses "{}" into an instance with unset fields rather than defaultValue.
   */
  public final <T> T getObject(String key, TypeToken<? extends T> typeToken, T defaultValue)
  {
      T value = null;
    try
    {
      value = (T)this.cache.get(key);
      if (value != null)
      {
        return value;
      }
      String json = this.releaseStore.getString( key, "{}");
      value = (T) new Gson().fromJson(json, typeToken.getType());
    }
    catch (Exception e)
    {
    }
    if (value == null)
      value = defaultValue;
    return value;
  }

  public final String getString(String key, String defaultValue)
  {
    return this.releaseStore.getString(key, defaultValue);
  }

  public final void addListener(String key, ConfigCallback callback)
  {
    if (callback != null)
    {
      List list = (List)this.listeners.get(key);
      if (list == null)
      {
        list = new CopyOnWriteArrayList();
        // putIfAbsent settles a race: if another thread stored a list first, that list is used, so
        // neither callback is lost.
        List prev = this.listeners.putIfAbsent(key, list);
        if (prev != null)
          list = prev;
      }
      list.add(callback);
      // Calling the callback right away lets it read the current value without waiting for a
      // change.
      callback.onConfigChanged(key);
    }
  }

  public final boolean getBoolean(String key, boolean defaultValue)
  {
    return this.releaseStore.getBoolean(key, defaultValue);
  }

  /**
   * Walks from last to first, so for duplicate keys the earliest bean's value ends up in the
   * ContentValues. Returns true only when at least one bean was valid and the provider returned a
   * URI. An empty list returns false without calling the provider.
   */
  public final boolean saveConfigs(List<ConfigBean> configBeans)
  {
	    boolean success = false;
	    if (!configBeans.isEmpty())
	    {
	      ContentValues values = new ContentValues();
	      for (int i = configBeans.size() - 1; i >= 0; i--)
	      {
	        ConfigBean configBean = (ConfigBean)configBeans.get(i);
	        if (!configBean.isInvalid())
	        {
	          values.put(configBean.key, configBean.value);
	          success = true;
	        }
	      }
	      
	      Uri uri = null;
	      try
	      {
	        // Any exception, or a null result from a failed commit, leaves uri null and counts as
	        // failure.
	        uri = this.context.getContentResolver().insert(buildConfigUri("key", "type", ""), values);
	      }
	      catch (Exception e)
	      {
	      }
	      return (success) && (uri != null);
	    }
	    return success;
  }

  /**
   * Saves whether the frame trace is to be cached, under "need_frame_to_cache".
   */
  public static void setNeedFrameToCache(boolean need)
  {
    getInstance().saveString("need_frame_to_cache", String.valueOf(need));
  }

  /**
   * A null or empty key or value returns false without calling the provider, so a value cannot be
   * cleared this way.
   */
  public final boolean saveString(String key, String value)
  {
    boolean saveSuccess = false;
    if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value)))
    {
       ContentValues values = new ContentValues();
       values.put(key, value);
       Uri uri = null;
       try
       {
         uri = this.context.getContentResolver().insert(buildConfigUri("key", "type", ""), values);
       }
       catch (Exception e)
       {
       }
       return (uri != null);
    }
    return saveSuccess;
  }
}
