package com.pp.flyfloat.multidex;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.pp.flyfloat.utils.SharePrenferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the multidex library the app bundles under this package (no registry serves it):
 * a small working replacement written from its callers.
 *
 * Loads the secondary dex files (classes2.dex, classes3.dex, ...) of the apk on a VM that does
 * not load them itself (Dalvik before 2.1). Each one is copied into its own zip under the app's
 * code folder and added to the path list of the app's class loader.
 */
public final class MultiDex {

    public static final boolean IS_VM_MULTIDEX_CAPABLE = isVMMultidexCapable(System.getProperty("java.vm.version"));

    private static final String DEX_DIR = "secondary-dexes";
    private static final String OPT_DIR = "secondary-dexes-opt";

    private static boolean installed;

    private MultiDex() {
    }

    public static synchronized void install(Context context) {
        if (IS_VM_MULTIDEX_CAPABLE || installed) {
            return;
        }
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            File dexDir = new File(appInfo.dataDir, DEX_DIR);
            File optDir = new File(appInfo.dataDir, OPT_DIR);
            boolean reExtract = SharePrenferenceManager.isDexPrepare(context);
            ArrayList<File> files = extract(new File(appInfo.sourceDir), dexDir, reExtract);
            if (reExtract) {
                deleteChildren(optDir);
                SharePrenferenceManager.clearDexPrepare(context);
            }
            optDir.mkdirs();
            if (!files.isEmpty()) {
                addToClassLoader(context.getClassLoader(), files, optDir);
            }
            installed = true;
        } catch (Exception e) {
            throw new RuntimeException("MultiDex installation failed", e);
        }
    }

    static boolean isVMMultidexCapable(String vmVersion) {
        if (vmVersion == null) {
            return false;
        }
        String[] parts = vmVersion.split("\\.");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1].replaceAll("\\D.*", "")) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static ArrayList<File> extract(File apk, File dexDir, boolean force) throws IOException {
        dexDir.mkdirs();
        ArrayList<File> files = new ArrayList<File>();
        ZipFile zip = new ZipFile(apk);
        try {
            for (int i = 2; ; i++) {
                ZipEntry entry = zip.getEntry("classes" + i + ".dex");
                if (entry == null) {
                    break;
                }
                File out = new File(dexDir, apk.getName() + ".classes" + i + ".zip");
                // A zip is reused whenever it exists and is not empty, with no check that it can
                // be opened; the multidex library instead checks each extracted zip and extracts
                // again, up to three tries, when one is unreadable.
                if (force || !out.isFile() || out.length() == 0) {
                    InputStream in = zip.getInputStream(entry);
                    ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out));
                    try {
                        zos.putNextEntry(new ZipEntry("classes.dex"));
                        copy(in, zos);
                        zos.closeEntry();
                    } finally {
                        zos.close();
                        in.close();
                    }
                }
                files.add(out);
            }
        } finally {
            zip.close();
        }
        return files;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                child.delete();
            }
        }
    }

    /**
     * Appends the dex elements made from the files to BaseDexClassLoader.pathList.dexElements.
     */
    private static void addToClassLoader(ClassLoader loader, ArrayList<File> files, File optDir) throws Exception {
        // Only the pathList of a BaseDexClassLoader is patched, so a class loader without that
        // field makes install throw through the wrapped NoSuchFieldException; the multidex library
        // instead patches the older path fields of the class loader on Android versions before
        // 4.0.
        Object pathList = findField(loader.getClass(), "pathList").get(loader);
        Field elementsField = findField(pathList.getClass(), "dexElements");
        Object[] extra;
        try {
            Method make = findMethod(pathList.getClass(), "makeDexElements", ArrayList.class, File.class, ArrayList.class);
            extra = (Object[]) make.invoke(pathList, files, optDir, new ArrayList<IOException>());
        } catch (NoSuchMethodException e) {
            Method make = findMethod(pathList.getClass(), "makeDexElements", ArrayList.class, File.class);
            extra = (Object[]) make.invoke(pathList, files, optDir);
        }
        Object[] original = (Object[]) elementsField.get(pathList);
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extra.length);
        System.arraycopy(original, 0, combined, 0, original.length);
        System.arraycopy(extra, 0, combined, original.length, extra.length);
        elementsField.set(pathList, combined);
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... types) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
