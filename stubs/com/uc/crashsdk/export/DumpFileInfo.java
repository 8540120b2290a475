package com.uc.crashsdk.export;

/**
 * Stand-in for the UC crash SDK's dump file entry: a file (or every file of a folder) copied into
 * the crash logs whose type matches mLogType, under the given category.
 */
public class DumpFileInfo {
    public final String mCategory;
    public final String mFileTobeDump;
    public final int mLogType;
    public boolean mDeleteAfterDump;

    public DumpFileInfo(String category, String path, int logType) {
        mCategory = category;
        mFileTobeDump = path;
        mLogType = logType;
    }
}
