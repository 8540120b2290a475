/*
 * Answers connectivity questions in two ways. Methods taking a Context ask ConnectivityManager on
 * every call through getActiveNetworkInfo, while isNetworkAvailable, isWifi and isMobile read a
 * static cached type, filled from the application context on first use and afterwards changed only
 * through setNetworkType. The cache holds Integer.MIN_VALUE before the first read, -1 when no
 * connected network was found, and otherwise a ConnectivityManager type constant.
 */
package com.lib.common.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pp.assistant.PPApplication;

public final class NetworkUtil
{

    private static int cachedNetworkType = Integer.MIN_VALUE;

    public static boolean isMobileConnected(Context context)
    {
        boolean mobileConnected = false;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
        {
            mobileConnected = true;
        }
        return mobileConnected;
    }
    
    /**
     * Fills the cache only if it was never read; an existing value, even -1, is kept.
     */
    public static void ensureNetworkType(){
    	if(cachedNetworkType == Integer.MIN_VALUE){
    		refreshNetworkType();
    	}
    }
    
    public static boolean isConnected(Context context)
    {
        boolean result = false;
        
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        
        if (networkInfo != null && networkInfo.isConnected())
        {
            result = true;
        }
        
        return result;
    }
    
    public static boolean isWifiConnected(Context context)
    {
        boolean wifiConnected = false;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
            wifiConnected = true;
        }
        return wifiConnected;
    }

    /**
     * Get the active/connected network information.
     * 
     * @param context the context
     * @return Returns the active/connected network information. Or null if the
     *         network is not available or an exception occurs.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            
            if (connectivity == null)
            {
                return null;
            }

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // The active network is returned only when connected; otherwise every reported network
            // is scanned and the first connected one is used instead.
            if (info != null && info.isConnected())
            {
                return info;
            }

            NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
            if (networkInfos == null)
            {
                return null;
            }

            for (int i = 0; i < networkInfos.length; i++)
            {
                if (networkInfos[i] != null && networkInfos[i].isConnected())
                {
                    info = networkInfos[i];
                    break;
                }
            }
            // If the scan found nothing, info may still hold the unconnected active network, so
            // the connection is checked again and null returned.
            return info != null && info.isConnected() ? info : null;
        }
        catch (Exception e)
        {
            // Any exception from the system service reads as no network.
            return null;
        }
    }
    
    public static boolean isNetworkAvailable()
    {
        if (cachedNetworkType == Integer.MIN_VALUE)
        {
            refreshNetworkType();
        }
        
        // -1 is the only offline value, so any connected type, Wi-Fi, mobile or other, counts as
        // available.
        return cachedNetworkType != -1;
    }

    /**
     * Stores the value unchecked; pass -1 for offline or a ConnectivityManager type, while
     * Integer.MIN_VALUE makes the next reader refresh it.
     */
    public static void setNetworkType(int networkType)
    {
        cachedNetworkType = networkType;
    }
    
    private static void refreshNetworkType()
    {
        // Uses the application context, so the cached readers need no Context argument.
        NetworkInfo networkInfo = getActiveNetworkInfo(PPApplication.getAppContext());
        if (networkInfo != null)
        {
            cachedNetworkType = networkInfo.getType();
        }
        else
        {
            cachedNetworkType = -1;
        }
    }

    public static boolean isWifi()
    {
        if (cachedNetworkType == Integer.MIN_VALUE)
        {
            refreshNetworkType();
        }
        return cachedNetworkType == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile()
    {
        if (cachedNetworkType == Integer.MIN_VALUE)
        {
            refreshNetworkType();
        }
        return cachedNetworkType == ConnectivityManager.TYPE_MOBILE;
    }
}
