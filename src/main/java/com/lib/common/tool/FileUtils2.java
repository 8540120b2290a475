/*
 * Static helpers for an Android app that size, read, write, copy, move and delete files and
 * directories, and split path strings with the platform separator. The write methods first call
 * createParentDirectories, which uses getParentDirectory, so missing folders are made before a
 * stream opens. Readers and writers are closed in finally blocks, and failures are swallowed and
 * reported as null, false, 0 or an empty list rather than thrown. JSON goes through Gson and
 * readPathToString or writeStringToFile, objects through Java serialization, and settings through
 * Properties.
 */
package com.lib.common.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class FileUtils2 {

    /**
     * Sums byte lengths recursively: a plain file gives its own length, a directory gives the
     * total of every file below it, and directory entries add nothing themselves. A null or
     * missing path gives 0, and an unlistable directory (listFiles returns null) counts as 0.
     */
    public static long getFileSize(final File pPath) {
        if (pPath == null || !pPath.exists()) {
            return 0;
        }
        if (!pPath.isDirectory()) {
            return pPath.length();
        }
        long size = 0;
        File[] flist = pPath.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }
        return size;
    }

    /**
     * An empty or null path gives 0 without touching the file system; otherwise it defers to
     * getFileSize.
     */
    public static long getPathSize(final String pPath) {
        if (TextUtils.isEmpty(pPath)) {
            return 0;
        }
        return getFileSize(new File(pPath));
    }

    /**
     * Reads the whole file as UTF-8 and lets Gson map it onto the given class; the cast to T is
     * unchecked, so the caller's T must match pClassOfT. A missing or empty file, or any parse
     * exception, gives null.
     */
    public static <T> T readJsonFile(final String pName, final Class pClassOfT) {
        final String text = readPathToString(pName, "utf-8");
        if (!TextUtils.isEmpty(text)) {
            try {
                return (T) new Gson().fromJson(text, pClassOfT);
            } catch (final Exception Ignore) {
            }
        }
        return null;
    }

    /**
     * 功能说明： 读取指定的文件，并把内容整合为一个字符串返回。
     *
     * @param pFile    +      指定的文件
     * @param pCharset +      读取时指定的字符集
     * @return : 如果读取成功，返回字符串数据，否则返回null。
     */
    public static String readFileToString(final File pFile, final String pCharset) {
        // pFile must be non-null, since exists() is called on it before any check.
        StringBuilder info = null;
        String line = null;
        if (!pFile.exists() || pFile.isDirectory()) {
            return null;
        }
        info = new StringBuilder("");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(pFile), pCharset));
            // readLine strips line endings and append adds none, so a file holding "a", newline,
            // "b" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                info.append(line);
            }
            return info.toString();
        } catch (final IOException e) {
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (final IOException Ignore) {
            }
        }
        return null;
    }

    /**
     * 功能说明： 读取指定的文件，并把内容整合为一个字符串返回。
     * <p>
     * 参数说明：
     *
     * @param pPath    +      指定的文件路径
     * @param pCharset +      读取时指定的字符集
     * @return : 如果读取成功，返回字符串数据，否则返回null。
     */
    public static String readPathToString(final String pPath, final String pCharset) {
        // Works like readFileToString but takes a path string, and a null or empty path gives null
        // before any File is built.
        StringBuilder info = null;
        String line = null;
        if (TextUtils.isEmpty(pPath)) {
            return null;
        }
        File file = new File(pPath);
        if (!file.exists() || file.isDirectory()) {
            return null;
        }
        info = new StringBuilder("");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), pCharset));
            // Lines are joined with no separator between them, which is enough for JSON read by
            // readJsonFile since JSON does not depend on line breaks.
            while ((line = reader.readLine()) != null) {
                info.append(line);
            }
            return info.toString();
        } catch (final IOException e) {
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (final IOException Ignore) {
            }
        }
        return null;
    }

    /**
     * 功能说明： 读取指定的输入流，把得到的内容整合为列表并返回。
     * <p>
     * 参数说明：
     *
     * @param pInputStream :指定读取的输入流
     * @param pCharset     +      读取时指定的字符集
     * @return : 返回读取到的字符串列表。
     */
    public static List<String> readLinesFromStream(final InputStream pInputStream, final String pCharset) {
        // The list is created first so a null stream, or an IOException part way through, still
        // returns a list, empty or holding the lines read so far.
        String line = null;
        List<String> list = new ArrayList<>();
        if (pInputStream == null) {
            return list;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(pInputStream, pCharset));
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
        } catch (final IOException e) {
        } finally {
            try {
                if (null != reader) {
                    // Closing the reader also closes the caller's stream, so the stream cannot be
                    // reused after this call.
                    reader.close();
                }
            } catch (final IOException Ignore) {
            }
        }
        return list;
    }

    /**
     * 功能说明： 调用应用程序打开指定的图片文本。
     * <p>
     * 参数说明：
     *
     * @param pContext：指定的上下文
     * @param pFilePath：本地的文件路径：
     */
    public static void openImageWithIntent(final Context pContext,
                                           final String pFilePath) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(pFilePath)), "image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pContext.startActivity(intent);
        } catch (final Exception Ignore) {
        }
    }

    /**
     * 功能说明： 把Object的Json表达Gson的toJson()转化生成的JsonString转化为文件保存。
     * <p>
     * 参数说明：
     *
     * @param pPath   +   字符串保存的路径。
     * @param pObject + 要保存的对象
     * @return : 返回执行的结果，如果保存成功，返回true，否则返回false。
     */
    public static boolean writeJsonFile(final String pPath, final Object pObject) {
        boolean bSuccess = false;
        // The object is turned into JSON text and written with append set to false, so an earlier
        // file at the path is replaced.
        String json = new Gson().toJson(pObject);
        if (!TextUtils.isEmpty(json)) {
            bSuccess = writeStringToFile(pPath, json, false);
        }
        return bSuccess;
    }

    /**
     * 功能说明： 把一个字符串保存到指定的文件中去。
     * <p>
     * 参数说明：
     *
     * @param pPath   +   字符串保存的路径。
     * @param pString + 要保存的字符串内容。
     * @param bAppend + 是否以追加的方式保存到文件中。
     * @return : 返回执行的结果，如果保存成功，返回true，否则返回false。
     */
    public static boolean writeStringToFile(final String pPath, final String pString, boolean bAppend) {
        FileWriter writer = null;
        try {
            // The result of createParentDirectories is not checked; if the folder could not be
            // made, the FileWriter constructor throws and the method returns false.
            createParentDirectories(pPath);
            writer = new FileWriter(pPath, bAppend);
            writer.write(pString);
            // true is returned before the finally block closes the writer, so a failure raised
            // while closing does not change the result.
            return true;
        } catch (final IOException e) {
        } finally {
            try {
                if (null != writer) {
                    writer.close();
                }
            } catch (final IOException Ignore) {
            }
        }
        return false;
    }

    /**
     * 功能说明： 把配置属性保存到指定的文件中去。
     * <p>
     * 参数说明：
     *
     * @param pPath   +   配置属性保存的路径。
     * @param pValues + 要保存的配置属性。
     * @return : 返回执行的结果，如果保存成功，返回true，否则返回false。
     */
    public static boolean writePropertiesFile(final String pPath, final Properties pValues) {
        // A null or empty Properties gives false and leaves any file at the path untouched.
        if (pValues == null || pValues.isEmpty()) {
            return false;
        }
        FileOutputStream writer = null;
        try {
            createParentDirectories(pPath);
            writer = new FileOutputStream(pPath);
            // store writes the key and value lines in the Properties text format, led by a date
            // comment line, replacing any earlier file content.
            pValues.store(writer, null);
            writer.flush();
            return true;
        } catch (final Exception e) {
        } finally {
            try {
                if (null != writer) {
                    writer.close();
                }
            } catch (final Exception Ignore) {
            }
        }
        return false;
    }

    /**
     * 功能说明： 获取指定文件的最后修改时间，如果文件不存在，则返回0
     * <p>
     * 参数说明：
     *
     * @param pFilePath 文件路径
     * @return 文件最后一次的修改时间
     */
    public static long getLastModified(final String pFilePath) {
        // Both an empty path and a file that does not exist give 0, so 0 cannot tell "missing"
        // from a real time value.
        if (TextUtils.isEmpty(pFilePath)) {
            return 0;
        }
        File file = new File(pFilePath);
        if (file.exists()) {
            return file.lastModified();
        }
        return 0;
    }

    /**
     * 功能说明： 读取指定文件的第一行，如果该行非空则返回。
     * <p>
     * 参数说明：
     *
     * @param pInputFile 要读取的文件
     * @return 文件的第一行，如果为空或读取失败，则返回null
     */
    public static String readFirstNonEmptyLine(final File pInputFile) {
        // Only the first line is read, using FileReader's default charset; if that line is empty
        // the result is null even when later lines hold text. pInputFile must be non-null.
        if (pInputFile.exists()) {
            FileReader reader = null;
            BufferedReader in = null;
            try {
                reader = new FileReader(pInputFile);
                in = new BufferedReader(reader);
                String line = null;
                if ((line = in.readLine()) != null) {
                    if (line.length() > 0) {
                        return line;
                    }
                }
            } catch (final Exception e) {
            } finally {
                try {
                    // The FileReader is closed before the BufferedReader that wraps it; each close
                    // sits in its own try so a failure in one still lets the other run.
                    if (reader != null) {
                        reader.close();
                    }
                } catch (final Exception Ignore) {
                }
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (final Exception Ignore) {
                }
            }
        }
        return null;
    }

    /**
     * 功能说明：读取指定的文件内容分行返回.
     * <p>
     * 参数说明：
     *
     * @param pPath :    文件的绝对路径。
     * @param pCharset + 读取时指定的字符集
     * @return 返回文件的行信息
     */
    public static List<String> readLinesFromFile(final String pPath, final String pCharset) {
        BufferedReader reader = null;
        String line = null;
        List<String> list = new ArrayList<>();
        // pPath must be non-null for the File constructor. A missing file or a directory gives an
        // empty list, and an IOException mid-read gives the lines read until then.
        File file = new File(pPath);
        if (file.exists() && !file.isDirectory()) {
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), pCharset));
                while ((line = reader.readLine()) != null) {
                    list.add(line);
                }
                return list;
            } catch (final IOException e) {
            } finally {
                try {
                    if (null != reader) {
                        reader.close();
                    }
                } catch (final IOException Ignore) {
                }
            }
        }
        return list;
    }

    /**
     * 功能说明： 把一个Object对象保存到指定的文件中，便于应用程序下次读取。
     * <p>
     * 参数说明：
     *
     * @param pPath   +   对象保存的路径。
     * @param pObject + 要保存的对象内容。
     * @return : 返回执行的结果，如果保存成功，返回true，否则返回false。
     */
    public static boolean writeObjectFile(final String pPath,
                                          Object pObject) {
        // pObject and everything it refers to must be serializable; otherwise writeObject throws
        // an IOException and the method returns false.
        ObjectOutputStream oos = null;
        FileOutputStream wr = null;
        try {
            createParentDirectories(pPath);
            wr = new FileOutputStream(pPath);
            oos = new ObjectOutputStream(wr);
            oos.writeObject(pObject);
            return true;
        } catch (final FileNotFoundException e) {
        } catch (final IOException e) {
        } finally {
            try {
                if (null != oos) {
                    // Closing the ObjectOutputStream flushes its buffer and closes the
                    // FileOutputStream under it, so the later close of wr has no further effect.
                    oos.close();
                }
                if (wr != null) {
                    wr.close();
                }
            } catch (final Exception e) {
            }
        }
        return false;
    }

    /**
     * 功能说明： 读取指定的文件内容并转化为对象。
     * <p>
     * 参数说明：
     *
     * @param pPath + 要读取的文件
     * @return 转化得到的新对象，如果对象转化失败，则返回null。
     */
    public static Object readObjectFile(final String pPath) {
        // Any failure, whether a missing file, a broken stream or an unknown class, leaves object
        // as null, so callers must check for null before casting the result.
        FileInputStream rd = null;
        ObjectInputStream ois = null;
        Object object = null;
        try {
            rd = new FileInputStream(pPath);
            ois = new ObjectInputStream(rd);
            object = ois.readObject();
        } catch (final FileNotFoundException e) {
        } catch (final IOException e) {
        } catch (final ClassNotFoundException e) {
        } catch (final Exception e) {
        } finally {
            try {
                if (null != ois) {
                    ois.close();
                }
                if (rd != null) {
                    rd.close();
                }
            } catch (final Exception e) {
            }
        }
        return object;
    }

    /**
     * 功能说明： 把来源文件的内容复制到指定的文件中，失败时删除目标文件
     * <p>
     * 参数说明：
     *
     * @param pSrcFile :来源文件的绝对路径。
     * @param pDstFile :要复制到的文件的绝对路径。
     * @return boolean-执行结果，如果执行成功，则返回true，否则返回false。
     */
    public static boolean copyFile(final String pSrcFile, final String pDstFile) {
        InputStream input = null;
        FileOutputStream output = null;
        System.currentTimeMillis();
        // Streams the source into the destination in 8192-byte chunks until read returns -1; an
        // existing destination is overwritten.
        try {
            input = new FileInputStream(pSrcFile);
            output = new FileOutputStream(pDstFile);
            byte[] buffer = new byte[8192];
            int read = -1;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return true;
        } catch (final Exception ex) {
            (new File(pDstFile)).delete();
        } finally {
            try {
                if (null != output) {
                    output.close();
                }
            } catch (final Exception Ignore) {
            }
            try {
                if (null != input) {
                    input.close();
                }
            } catch (final Exception Ignore) {
            }
        }
        return false;
    }

    /**
     * 功能说明： 从指定的路径读取属性配置文件并返回属性列表。
     * <p>
     * 参数说明：
     *
     * @param pPathName:属性配置文件路径。
     * @return 从文件中读取的配置属性，如果读取失败，则返回null。
     */
    public static Properties readPropertiesFile(final String pPathName) {
        // A missing or unreadable file gives null, not an empty Properties, so callers can tell
        // failure from a file with no entries.
        Properties prop = null;
        InputStream istream = null;
        try {
            prop = new Properties();
            istream = new FileInputStream(pPathName);
            prop.load(istream);
            return prop;
        } catch (final Exception e) {
        } finally {
            try {
                if (null != istream) {
                    istream.close();
                }
            } catch (final Exception Ignore) {
            }
        }
        return null;
    }

    /**
     * 功能说明： 把一个文件从一个目录拷贝到新的目录中。
     * <p>
     * 参数说明：
     *
     * @param pSrcPath :来源文件的路径。
     * @param pDstPath :要拷贝到的目标目录路径。
     * @return boolean-执行结果，如果执行成功，则返回true，否则返回false。
     */
    public static boolean copyFileOrDirectory(final String pSrcPath,
                                              final String pDstPath) {
        // The source must exist and the destination's parent folder must exist or be creatable, or
        // the method stops with false.
        if (!isPathExists(pSrcPath)) {
            return false;
        }
        if (!createParentDirectories(pDstPath)) {
            return false;
        }
        boolean success = false;
        File src = new File(pSrcPath);
        // A single file is copied with copyFile; a directory is walked child by child, with each
        // child's name appended to both paths and handled by a recursive call.
        if (src.isFile()) {
            return copyFile(pSrcPath, pDstPath);
        } else {
            File[] list = src.listFiles();
            // success starts true so a directory with no children, or one that cannot be listed,
            // counts as copied; the loop stops at the first child that fails.
            success = true;
            if (list != null) {
                for (File f : list) {
                    success = copyFileOrDirectory(
                            pSrcPath + File.separator + f.getName(),
                            pDstPath + File.separator + f.getName());
                    if (!success) {
                        break;
                    }
                }
            }

        }
        return success;
    }

    /**
     * 功能说明： 对传入的文件路径，移去其文件后缀，只剩下文件名。
     * <p>
     * 参数说明：
     *
     * @param pFilePath 要移去后缀的文件路经。
     * @return 返回移去后得路径字符串。
     */
    public static String removeExtension(final String pFilePath) {
        // Cuts from the last dot anywhere in the string, so "photo.jpg" gives "photo", "a.tar.gz"
        // gives "a.tar", and a dot in a folder name is also taken as the split point. null or
        // empty input is returned as it came.
        String strResult = pFilePath;
        if (TextUtils.isEmpty(strResult)) {
            return strResult;
        }
        int nSplitPos = strResult.lastIndexOf(".");
        if (nSplitPos != -1) {
            strResult = strResult.substring(0, nSplitPos);
        }
        return strResult;
    }

    /**
     * 功能说明： 把一个文件从一个位置重命名到新的位置
     * <p>
     * 参数说明：
     *
     * @param pSrcFile :来源文件的绝对路径。
     * @param pDstFile :要重命名到的文件的绝对路径。
     * @return boolean-执行结果，如果执行成功，则返回true，否则返回false。
     */
    public static boolean renameFile(final String pSrcFile,
                                     final String pDstFile) {
        // Any file already at the destination is deleted before the parent folder is made and
        // before renameTo runs, so it is gone even if the later steps fail.
        boolean success = false;
        try {
            File srcFile = new File(pSrcFile);
            if (!srcFile.exists()) {
                return success;
            }
            File dstFile = new File(pDstFile);
            if (dstFile.exists()) {
                dstFile.delete();
            }
            if (!createParentDirectories(pDstFile)) {
                return success;
            }
            // renameTo reports its own result; a false here, for example moving between file
            // systems, is passed back unchanged.
            success = srcFile.renameTo(dstFile);
        } catch (final Exception ex) {
        }
        return success;
    }

    /**
     * 功能说明： 获取文件完整路径里边的文件名
     * <p>
     * 参数说明：
     *
     * @param pFilePath 文件的完整路径
     * @return : 返回文件名。
     */
    public static String getFileName(final String pFilePath) {
        // Keeps the text after the last separator: "/data/a/b.txt" gives "b.txt", a path ending in
        // a separator gives "", and a path with no separator comes back whole.
        String strResult = pFilePath;
        if (TextUtils.isEmpty(strResult)) {
            return strResult;
        }
        int nSplitPos = strResult.lastIndexOf(File.separator);
        if (nSplitPos != -1) {
            strResult = strResult.substring(nSplitPos + 1);
        }
        return strResult;
    }

    /**
     * 功能说明： 从指定的路径里边获取到父节点的路径。
     * <p>
     * 参数说明：
     *
     * @param pFilePath + 指定的路径
     * @return 返回父节点的路径，如果没有父节点，则返回空字符串。
     */
    public static String getParentDirectory(final String pFilePath) {
        // A path naming an existing directory is returned as itself, so createParentDirectories on
        // a folder path makes or checks that folder and not its parent.
        String dirPath = pFilePath;
        if (TextUtils.isEmpty(dirPath)) {
            return dirPath;
        }
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            return dirPath;
        }
        // Otherwise everything before the last separator is kept: "/data/x.txt" gives "/data",
        // "x.txt" gives "", and "/x.txt" also gives "" because the cut leaves nothing.
        int nSplitPos = dirPath.lastIndexOf(File.separator);
        if (nSplitPos == -1) {
            dirPath = "";
        } else {
            dirPath = dirPath.substring(0, nSplitPos);
        }
        return dirPath;
    }

    /**
     * 功能说明： 从指定的路径里边获取文件后缀，然后表达为字符串返回。
     * <p>
     * 参数说明：
     *
     * @param pFilePath + 指定的文件完整路径
     * @return 得到的文件的后缀。如果文件没有后缀，则返回为空字符串。
     */
    public static String getFileExtension(final String pFilePath) {
        String strResult = pFilePath;
        if (TextUtils.isEmpty(strResult)) {
            return strResult;
        }
        // Both last-dot and last-separator positions are needed so a dot inside a folder name does
        // not count: for "a/b.c/d" the dot at 3 comes before the separator at 5, giving "", while
        // "a/b.tar.gz" gives "gz".
        int nSplitPos = strResult.lastIndexOf(".");
        int nDirSplitPos = strResult.lastIndexOf(File.separator);
        if (nSplitPos == -1) {
            strResult = "";
        } else if (nDirSplitPos >= nSplitPos) {
            strResult = "";
        } else {
            strResult = strResult.substring(nSplitPos + 1);
        }
        return strResult;
    }

    /**
     * 功能说明： 为指定的路径创建父目录，如果路径本身是已存在的目录，则直接视为成功。
     * <p>
     * 参数说明：
     *
     * @param pFilePath + 要创建的父目录的完整路径
     * @return boolean-执行结果，如果创建成功，则返回true，否则返回false。
     */
    public static boolean createParentDirectories(final String pFilePath) {
        boolean success = false;
        // An empty parent, as for a bare name like "x.txt" or a root-level "/x.txt", makes this
        // return false, and copyFileOrDirectory and renameFile stop on that false.
        String strParentDir = getParentDirectory(pFilePath);
        if (TextUtils.isEmpty(strParentDir)) {
            return false;
        }
        File file = new File(strParentDir);
        if (file.exists() && file.isDirectory()) {
            success = true;
        } else {
            // mkdirs makes every missing folder on the way down and returns false if any of them
            // could not be made.
            success = file.mkdirs();
        }
        return success;
    }

    /**
     * 功能说明： 根据传入的文件路径判断指定的文件或者目录是否存在。
     * <p>
     * 参数说明：
     *
     * @param pFilePath + 要检查的文件或目录路径
     * @return boolean-执行结果，如果指定的文件或目录路径存在，则返回true，否则返回false。
     */
    public static boolean isPathExists(final String pFilePath) {
        // A null or empty path counts as not existing, so no File is built for it.
        if (TextUtils.isEmpty(pFilePath)) {
            return false;
        }
        File file = new File(pFilePath);
        return file.exists();
    }

    /**
     * 功能说明： 删除指定的文件或者目录
     * <p>
     * 参数说明：
     *
     * @param pPath 要删除的文件或目录
     * @return boolean-执行结果，如果删除成功，则返回true，否则返回false。
     */
    public static boolean deleteFileOrDirectory(final String pPath) {
        // An empty path gives false, but a path that does not exist gives true, since the goal
        // state of nothing there is already met.
        if (TextUtils.isEmpty(pPath)) {
            return false;
        }
        boolean success = false;
        File file = new File(pPath);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            success = file.delete();
        } else {
            try {
                // Children are removed first, depth first, because a directory cannot be deleted
                // while it holds entries; the first child that fails stops the walk and leaves the
                // rest in place.
                File[] list = file.listFiles();
                if (list != null) {
                    for (int i = 0; i < list.length; i++) {
                        if (!deleteFileOrDirectory(list[i].getAbsolutePath())) {
                            return false;
                        }
                    }
                }
                success = file.delete();
            } catch (final Exception Ignore) {
                success = false;
            }

        }
        return success;
    }

    /**
     * 功能说明： 读取指定文件的全部内容，每行末尾附加系统行分隔符
     * <p>
     * 参数说明：
     *
     * @param filePath 要读取的文件路径
     * @return 读取到的内容，如果文件不存在或是目录，则返回null
     */
    public static String readFileContent(String filePath) {
        // filePath must be non-null. Unlike readPathToString, each line gets the system line
        // separator appended, including the last one, so a two-line file with "\n" as separator
        // gives "a\nb\n". Reads use FileReader's default charset.
        File file = new File(filePath);
        BufferedReader reader = null;
        FileReader fileReader = null;
        StringBuffer sbf = new StringBuffer();
        String result = null;
        if (file.exists() && !file.isDirectory()) {
            try {
                fileReader = new FileReader(file);
                reader = new BufferedReader(fileReader);
                String tempStr = null;
                while ((tempStr = reader.readLine()) != null) {
                    sbf.append(tempStr +
                            System.getProperty("line.separator"));
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (Exception e) {
                }
                try {
                    if (fileReader != null)
                        fileReader.close();
                } catch (Exception e) {
                }
            }
            // This runs after an exception too, so a read failure yields the text gathered so far,
            // not null; null is only returned for a missing file or a directory.
            result = sbf.toString();
        }
        return result;
    }

    /**
     * 功能说明： 转换日期
     *
     * @param strOri 要转换的日期字符串
     * @return 转换后的日期字符串（年月日）。
     */
    public static String convertDateString(String strOri) {
        // Reads a space-separated string by counting back from its end: the fifth-from-last token
        // is a three-letter English month, the fourth-from-last the day, the last the year. For
        // six tokens that is index 1, 2 and 5, and month "Mar" with day "05" and year token Y
        // gives Y + "03" + "05".
        String monthString
                = "";
        String dayString = "";
        String yearString = "";
        // strOri must be non-null; split runs before the try, so a null argument throws out of
        // this method.
        String[] oriStrArr = strOri.split(" ");
        try {
            switch (oriStrArr[oriStrArr.length - 5]) {
                case "Jan":
                    monthString = "01";
                    break;
                case "Feb":
                    monthString = "02";
                    break;
                case "Mar":
                    monthString = "03";
                    break;
                case "Apr":
                    monthString = "04";
                    break;
                case "May":
                    monthString = "05";
                    break;
                case "Jun":
                    monthString = "06";
                    break;
                case "Jul":
                    monthString = "07";
                    break;
                case "Aug":
                    monthString = "08";
                    break;
                case "Sep":
                    monthString = "09";
                    break;
                case "Oct":
                    monthString = "10";
                    break;
                case "Nov":
                    monthString = "11";
                    break;
                case "Dec":
                    monthString = "12";
                    break;
                default:
                    // An unknown month name gives the single digit "1", not a two-digit code, so
                    // the output is one character shorter than usual.
                    monthString = "1";
                    break;
            }

            // With fewer than five tokens, the switch's index goes negative and throws before any
            // field is set, so all three parts stay "" and the method returns "".
            yearString = oriStrArr[oriStrArr.length - 1].trim();
            monthString = monthString.trim();
            dayString = oriStrArr[oriStrArr.length - 4].trim();

        } catch (Exception ignore) {
        }
        String newDate = yearString + monthString + dayString;

        return newDate.trim();
    }

}
