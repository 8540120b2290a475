/*
 * Supplies the statistics library's log configuration: a directory under the app's files folder,
 * plus store and send callbacks.
 */
package com.pp.assistant.stat;

import com.lib.statistics.config.ByteCallback;
import com.lib.statistics.config.LogConfig;
import com.lib.statistics.dispatch.SendCallback;
import com.pp.assistant.PPApplication;

import java.io.File;

public class StatFactory implements LogConfig {

    protected String dirPath;

    public StatFactory() {
        File filesDir = PPApplication.getInstance().getFilesDir();
        // If the files directory is unavailable, dirPath stays null and getLogDir returns null.
        if (filesDir != null) {
            this.dirPath = filesDir.getAbsolutePath() + "/stat" + "/";
        }
    }

    @Override
    public final ByteCallback getStore() {
        // A new callback instance is made on every call.
        return new StatByteCallback();
    }

    @Override
    public SendCallback getCacheConfig() {
        return new StatSendCallback();
    }

    @Override
    public final String getLogDir() {
        return this.dirPath;
    }
}
