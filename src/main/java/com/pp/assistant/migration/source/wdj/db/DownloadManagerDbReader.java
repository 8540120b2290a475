package com.pp.assistant.migration.source.wdj.db;

import android.database.sqlite.SQLiteDatabase;

import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.migration.DbMigrator;

import java.util.List;

/**
 * Reads download_manager.db, whose table "download_info" keeps url, title, file_path,
 * total_size, downloaded_size and package_name per download.
 */
public final class DownloadManagerDbReader implements DbMigrator.Reader {

    @Override
    public List<RPPDTaskInfo> read(SQLiteDatabase db) {
        return DownloadsDbReader.readTable(db, "download_info", "url", "title", "file_path", "total_size",
                "downloaded_size", "package_name");
    }
}
