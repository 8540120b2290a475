package com.lib.common.tool.ini;

import android.content.Context;

import com.pp.assistant.PPApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A file of key=value settings under the app's files folder, read once when the object is made.
 * Subclasses name the file; save writes the given values back.
 */
public abstract class IniFile {

    protected final Map<String, String> values = new ConcurrentHashMap<String, String>();

    protected IniFile() {
        load();
    }

    /** The file's path below the app's files folder, starting with "/". */
    protected abstract String getFilePath();

    private File getFile() {
        Context context = PPApplication.getAppContext();
        return context == null ? null : new File(context.getFilesDir().getPath() + getFilePath());
    }

    private void load() {
        File file = getFile();
        if (file == null || !file.exists()) {
            return;
        }
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            props.load(in);
            for (String name : props.stringPropertyNames()) {
                values.put(name, props.getProperty(name));
            }
        } catch (IOException e) {
            // an unreadable file counts as empty
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Writes the values to the file, replacing it whole. Returns false when it could not be
     * written. One save at a time: saves from several threads share the temporary file.
     */
    protected final synchronized boolean save(Map<String, String> toSave) {
        File file = getFile();
        if (file == null) {
            return false;
        }
        Properties props = new Properties();
        props.putAll(toSave);
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(tmp);
            props.store(out, null);
            out.close();
            out = null;
            return tmp.renameTo(file);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final String get(String key) {
        return key == null ? null : values.get(key);
    }

    public final String getString(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }

    public final int getInt(String key, int defaultValue) {
        try {
            String value = get(key);
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public final long getLong(String key, long defaultValue) {
        try {
            String value = get(key);
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }
}
