package com.ali.money.shield.sdk.cleaner.utils;

import android.content.Context;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's storage volumes, as the system's storage manager lists them.
 */
public final class StorageHelper {

    private StorageHelper() {
    }

    /** One storage volume: where it is mounted and whether it can be taken out (an SD card). */
    public static final class StorageVolume {
        private final String path;
        private final boolean removable;

        public StorageVolume(String path, boolean removable) {
            this.path = path;
            this.removable = removable;
        }

        public String getPath() {
            return path;
        }

        public boolean isRemovable() {
            return removable;
        }
    }

    /** The mounted volumes; empty when the system lists none. */
    public static List<StorageVolume> getVolumeInfos(Context context) {
        List<StorageVolume> volumes = new ArrayList<StorageVolume>();
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (manager == null) {
            return volumes;
        }
        for (android.os.storage.StorageVolume volume : manager.getStorageVolumes()) {
            File directory = volume.getDirectory();
            if (directory != null) {
                volumes.add(new StorageVolume(directory.getPath(), volume.isRemovable()));
            }
        }
        return volumes;
    }
}
