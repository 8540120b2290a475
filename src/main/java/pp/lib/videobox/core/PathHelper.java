package pp.lib.videobox.core;

import android.content.Context;

import java.io.File;

/**
 * Folders of the player library under the app's files folder, each ending with a separator and
 * made when asked for: bpk holds the unpacked download, lib the files in use.
 */
public final class PathHelper {
    private PathHelper() {
    }

    private static String dir(Context context, String name) {
        File dir = new File(context.getFilesDir(), "u3player" + File.separator + name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getBpkDir(Context context) {
        return dir(context, "bpk");
    }

    public static String getLibDir(Context context) {
        return dir(context, "lib");
    }
}
