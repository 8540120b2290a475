package com.uc.crashsdk.export;

/**
 * Stand-in for the UC crash SDK's settings. The stand-in CrashApi honours the log prefix, file
 * count, Java logcat lines, size limits, zipping and the unexplained-exit rule; the rest are kept
 * for the caller and have no effect on it (it catches no native crashes and patches no malloc).
 */
public class CustomInfo {
    public String mCrashLogPrefix = "crash";
    public int mMaxCrashLogFilesCount = 10;
    public int mMaxJavaLogcatLineCount;
    public int mMaxNativeLogcatLineCount;
    public int mMaxUnexpLogcatLineCount;
    /** When true, an exit with no caught crash counts as a normal exit, since no reason is known. */
    public boolean mUnexpOnlyKnownReason;
    public boolean mUploadUcebuCrashLog;
    public boolean mBackupLogs;
    /** Write logs gzip-compressed. */
    public boolean mZipLog;
    public int mLogMaxBytesLimit = 1024 * 1024;
    public int mLogMaxUploadBytesLimit = 512 * 1024;
    public int mMaxUploadBytesPerDay = 3 * 1024 * 1024;
    public int mUnexpDelayMillSeconds;
    public boolean mOverrideLibcMalloc;
    public boolean mDebugCrashSDK;
    public boolean mEnableStatReport;
}
