/*
 * Stores serialized objects, lists and maps in one file per key under the app's private
 * files/beanfile directory, naming each file with the Base64 form of its key. Every public read or
 * write finds its file through getBeanFile, which creates the directory and an empty file for
 * writes but returns null for reads when the file is absent, so reading an unknown key yields
 * null. Appending reads the current list back through readList, recovering the key from the file
 * path with fileNameToKey, then rewrites the whole list. FileUtils2 does the actual serialization.
 */
package com.pp.assistant.config;

import android.text.TextUtils;

import com.lib.common.tool.Base64Util;
import com.lib.common.tool.CodecException;
import com.lib.common.tool.FileUtils2;
import com.pp.assistant.PPApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//说明：将bean序列化存放在应用私有目录下的文件中

public final class BeanFileCache {

    /**
     * Returns null when the key is null, when creating the file throws IOException, or when create
     * is false and no file exists yet. For writes, an existing file is reused as it is and is not
     * truncated here.
     */
    private static File getBeanFile(String key, boolean create) {
        File beanFile = null;
        String beanFilePath = getBeanFilePath(key);
        if (null != beanFilePath) {
            beanFile = new File(beanFilePath);
            File beanDir = new File(getBeanDir());
            if (create) {
                if (!beanDir.exists()) {
                    // The directory has to exist before createNewFile runs, because creating a
                    // file whose parent directory is missing throws.
                    beanDir.mkdirs();
                }

                try {
                    if (!beanFile.exists()) {
                        beanFile.createNewFile();
                    }
                } catch (IOException e) {
                    beanFile = null;
                }
            } else {
                if (!beanFile.exists()) {
                    beanFile = null;
                }
            }
        }

        return beanFile;
    }

    /**
     * Builds "/data/data/<package>/files/beanfile" from the application context's package name.
     * For example, package "a.b" gives "/data/data/a.b/files/beanfile".
     */
    private static String getBeanDir() {
        StringBuilder rootPath = new StringBuilder("/data/data")
                .append(File.separator)
                .append(PPApplication.getAppContext().getPackageName());
        String beanDir = null;
        beanDir = rootPath.toString();
        if (TextUtils.isEmpty(beanDir)) {
            return null;
        }

        beanDir += "/files/beanfile";
        return beanDir;
    }

    /**
     * Any failure while reading or casting, such as a corrupt file or a stored list that is not a
     * Map, is swallowed and returned as null, the same result as a missing key.
     */
    @SuppressWarnings("unchecked")
    public static Map<Object, Object> readMap(String key) {
        Map<Object, Object> map = null;
        File file = getBeanFile(key,false);
        if(file!=null){
            try {
                map = (Map<Object, Object>) FileUtils2.readObjectFile(file.getAbsolutePath());
            } catch (Exception e) {
                file = null;
            }
        }
        return map;
    }

    /**
     * With append, the stored list is loaded through readList using the key recovered from the
     * file path, the new items go on its end, and the whole list is rewritten; a null stored list
     * starts a fresh one. Without append, the given list replaces the file content.
     */
    private static void writeList(File file, List<?> list, boolean append) {
        if (append) {
            List thisList = readList(fileNameToKey(file.getAbsolutePath()));
            if (thisList == null) {
                thisList = new ArrayList();
            }
            thisList.addAll(list);
            FileUtils2.writeObjectFile(file.getAbsolutePath(), thisList);
        } else {
            FileUtils2.writeObjectFile(file.getAbsolutePath(), list);
        }
    }

    /**
     * Wraps the single bean in a one-element list so that readFirstBean and readList can read it
     * back; with append false it replaces whatever the key held. A true result only means the file
     * was obtained; it does not show that the write succeeded.
     */
    public static boolean appendBean(String key, Object b, boolean append) {
        File file = getBeanFile(key, true);
        boolean result = true;
        if (null != file) {
            List list = new ArrayList();
            list.add(b);

            writeList(file, list, append);
        } else {
            result = false;
        }
        return result;
    }

    public static boolean saveList(String key, List<?> list) {
        File file = getBeanFile(key, true);
        boolean result = true;
        if (null != file) {
            writeList(file, list, false);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Writes the map directly, with no list wrapping, so it must be read back with readMap.
     */
    public static boolean saveMap(String key, Map<?, ?> map) {
        File file = getBeanFile(key, true);
        boolean result = true;
        if (null != file) {
            FileUtils2.writeObjectFile(file.getAbsolutePath(), map);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * An empty stored list yields null.
     */
    public static Object readFirstBean(String key) {
        File file = getBeanFile(key,false);
        if(file!=null){
            // The cast assumes the key was written by appendBean or saveList. Unlike readMap,
            // reading and casting exceptions are not caught here.
            List list = (List) FileUtils2.readObjectFile(file.getAbsolutePath());
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Returns null for a missing file. Read and cast exceptions propagate to the caller.
     */
    public static List<?> readList(String key) {
        File file = getBeanFile(key,false);
        if(file!=null){
            return (List<?>) FileUtils2.readObjectFile(file.getAbsolutePath());
        }else
            return null;

    }

    public static void deleteBean(String key) {
        File file = getBeanFile(key, false);
        if (null != file) {
            file.delete();
        }
    }

    /**
     * Maps a key to its path by Base64-encoding the key's bytes in the platform default charset,
     * so the same key always names the same file. A null key has no path.
     */
    public static String getBeanFilePath(String key) {
        if (key == null) {
            return null;
        }

        String fileName = null;
        byte[] keyByte = key.getBytes();
        String encodeKey = Base64Util.encode(keyByte);
        fileName = getBeanDir() + File.separator + encodeKey;
        return fileName;
    }


    /**
     * Reverses getBeanFilePath by stripping the directory prefix and Base64-decoding the rest back
     * into the key, returning null if decoding fails. writeList depends on this round trip to find
     * the key of an existing file.
     */
    private static String fileNameToKey(String fileName) {
        String key = null;
        try {
            if (fileName != null) {
                fileName = fileName.replace(getBeanDir() + File.separator, "");
                key = new String(Base64Util.decode(fileName));
            }
        } catch (CodecException e) {
            key = null;
        }

        return key;
    }
}
