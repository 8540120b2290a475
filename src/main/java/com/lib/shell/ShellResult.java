package com.lib.shell;

/**
 * The exit code and standard output of one shell command.
 */
public final class ShellResult {

    public final int exitCode;

    public final String output;

    public ShellResult(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    public final boolean isSuccess() {
        return exitCode == 0;
    }
}
