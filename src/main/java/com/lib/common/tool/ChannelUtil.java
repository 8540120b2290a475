/*
 * Works out one channel id per process and caches it in a static field. On the first call it
 * starts from a preset id; if that is empty, it reads the first line of a bundled asset and
 * decodes it. A decoded "channelId=" value stored in a file under external storage's .system
 * directory then takes precedence. When no valid value is stored, the computed value is written
 * there for later runs.
 */
package com.lib.common.tool;

import android.content.Context;
import android.text.TextUtils;

import com.lib.common.storage.StorageUtils;
import com.lib.points.PointsUrlProvider;
import com.pp.assistant.PPApplication;
import com.pp.assistant.channel.ChannelInfo;
import com.pp.assistant.registry.ServiceRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ChannelUtil {

    /**
     * Taken from the image cache when the class is initialised.
     */
    private final static String channelFileName;

    /**
     * Set only through setChannelId. While it is null, getChannelId recomputes it.
     */
    private static String channelId;

    static {
        PPApplication.getInstance();
        channelFileName = PPApplication.getImageCache().getChannelFileName();
    }

    /**
     * With a non-empty preset, url is what ServiceRegistry resolves for "channelId=" plus the
     * preset; otherwise url is the asset line. A result equal to the secondary points URL is
     * cached and returned without touching storage.
     */
    public static String getChannelId(Context context) {

        if (channelId == null) {
            String result = ChannelInfo.getPresetChannelId();

            String url = ServiceRegistry.getInstance().resolve("channelId=" + result);
            if(TextUtils.isEmpty(result)){
                url = readChannelFromAssets(context);
                result = extractChannelId(resolveChannel(url));
            }
            if (PointsUrlProvider.getSecondaryUrl().equals(result)) {
                setChannelId(PointsUrlProvider.getSecondaryUrl());
                return PointsUrlProvider.getSecondaryUrl();
            }

            String storagePath = StorageUtils.getExternalStoragePath();
            File channelFile = null;
            if (storagePath != null) {
                channelFile = new File(storagePath + "/.system/" + channelFileName);
            }
            String stored = null;
            if (channelFile != null && channelFile.exists()) {
                stored = readFirstLine(channelFile);
                if (!TextUtils.isEmpty(stored)) {
                    stored = resolveChannel(stored);
                }
            }
            // Stored content counts only if it decodes to a string starting with "channelId=".
            // Anything else leaves redirect null.
            String redirect = extractChannelId(stored);

            // The file receives url, not the plain result, because reading passes stored content
            // through resolveChannel before extracting the id. Write failures are swallowed, and
            // the result is still cached below.
            if (redirect == null && result != null) {
                FileOutputStream channelFileOutputStream = null;
                try {

                    if (!channelFile.exists()) {
                        String path = StorageUtils
                                .getExternalStoragePath();
                        if(path != null){
                            path += "/.system/";
                        }
                        FileUtils2.createParentDirectories(path);
                        channelFile = new File(path, channelFileName);
                    }

                    channelFileOutputStream = new FileOutputStream(channelFile.getAbsoluteFile());

                    channelFileOutputStream.write(url.getBytes("UTF-8"));
                } catch (Exception e) {

                } finally {
                    if (null != channelFileOutputStream) {
                        try {
                            channelFileOutputStream.close();
                        } catch (IOException e) {

                        }
                    }
                }
            } else {
                result = redirect;
            }
            setChannelId(result);
        }
        return channelId;
    }

    /**
     * Null when the file is empty or cannot be read.
     */
    private static String readFirstLine(final File file) {
        FileReader fileReader = null;
        BufferedReader reader = null;
        String result = null;

        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String line = reader.readLine();

            if (line != null && line.length() > 0) {
                result = line;
            }

        } catch (Exception e) {

        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {

                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {

                }
            }
        }
        return result;
    }
    
    /**
     * Null or the primary points URL counts as the default channel.
     */
    public static boolean isDefaultChannel(String channel){
        if(null != channel && !PointsUrlProvider.getPrimaryUrl().equals(channel)){
            return false;
        }
        return true;
    }

    /**
     * Reads the first asset line as UTF-8. A missing asset or any other failure yields null.
     */
    private static String readChannelFromAssets(Context context) {

        String result = null;

        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets()
                    .open("UCGameConfig.ini"), "UTF-8");
            reader = new BufferedReader(inputStreamReader);
            String line = reader.readLine();

            if (line != null && line.length() > 0) {
                result = line;
            }

        } catch (Throwable e) {

        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {

                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
        return result;
    }

    /**
     * An empty or null id falls back to the image cache's default id.
     */
    private static void setChannelId(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            PPApplication.getInstance();
            ChannelUtil.channelId = PPApplication.getImageCache().getDefaultChannelId();
        } else {
            ChannelUtil.channelId = channelId;
        }

    }

    /**
     * Null input, or any Throwable from the codec, yields null.
     */
    private static String resolveChannel(String url) {
        String result = null;
        try {
            if (null != url) {
                result = ServiceRegistry.getInstance().codec.decode(url);
            }
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * Strips the ten-character "channelId=" prefix, so "channelId=abc" gives "abc". Empty strings
     * and those without the prefix give null.
     */
    private static String extractChannelId(String url) {

        String result = null;
        if (!TextUtils.isEmpty(url) && url.startsWith("channelId=")) {
            result = url.substring(10);
        }

        return result;
    }


}
