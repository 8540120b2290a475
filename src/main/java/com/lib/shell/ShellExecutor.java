package com.lib.shell;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Runs commands in the device's shell and looks up commands on its PATH.
 */
public final class ShellExecutor {

    /**
     * The words joined by spaces.
     */
    public static StringBuilder buildCommand(String... words) {
        StringBuilder command = new StringBuilder();
        for (String word : words) {
            if (command.length() > 0) {
                command.append(' ');
            }
            command.append(word);
        }
        return command;
    }

    /**
     * Runs the command with sh -c and waits for it; a command that cannot start gives exit code -1
     * and no output.
     */
    public static ShellResult execute(String command) {
        Process process = null;
        try {
            process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(false).start();
            process.getOutputStream().close();
            InputStream in = process.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            int exitCode = process.waitFor();
            return new ShellResult(exitCode, out.toString("UTF-8").trim());
        } catch (Exception e) {
            return new ShellResult(-1, null);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * True when an executable file of that name is in one of the PATH folders.
     */
    public static boolean hasCommand(String name) {
        String path = System.getenv("PATH");
        if (path == null) {
            path = "/sbin:/system/sbin:/system/bin:/system/xbin";
        }
        for (String dir : path.split(":")) {
            File file = new File(dir, name);
            if (file.isFile() && file.canExecute()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the device has an su command.
     */
    public static boolean hasRoot() {
        return hasCommand("su");
    }
}
