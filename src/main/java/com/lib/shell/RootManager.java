package com.lib.shell;

/**
 * Root on this device: whether it has an su command at all (rooted) and whether su runs a
 * command for this app, i.e. root is granted (isRootAvailable).
 */
public final class RootManager {

    /** True when the device has an su command. */
    public static volatile boolean rooted = ShellExecutor.hasRoot();

    private RootManager() {
    }

    /**
     * Asks su for the user id; true only when the command runs as root (uid 0).
     */
    public static boolean isRootAvailable() {
        if (!rooted) {
            return false;
        }
        ShellResult result = ShellExecutor.execute("su -c id");
        return result.isSuccess() && result.output != null && result.output.contains("uid=0");
    }
}
