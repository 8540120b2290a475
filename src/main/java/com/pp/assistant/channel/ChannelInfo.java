package com.pp.assistant.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pp.assistant.PPApplication;

/**
 * The channel id built into the app, from the manifest's meta-data "PP_CHANNEL"; "" when the
 * build has none, and the channel then comes from the channel asset.
 */
public final class ChannelInfo {

    public static String getPresetChannelId() {
        Context context = PPApplication.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get("PP_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }
}
