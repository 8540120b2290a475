package com.uc.crashsdk.export;

import java.io.File;

/**
 * Stand-in for the UC crash SDK's client callback: told of each crash log the SDK wrote, with the
 * log's type ("java" or "unexp").
 */
public interface ICrashClient {
    void onLogGenerated(File logFile, String logType);
}
