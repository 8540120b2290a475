/*
 * Downloads a zip of native player libraries over HTTP with resumable range requests and checks it
 * against a size and MD5 stored in the "u3player_sp" preferences. It then extracts only the .so
 * files and file_check_sum.conf into the bpk directory. tryInit later copies those files into the
 * lib directory, rechecks them with PathChecker and records the installed version, so
 * "sp_download_zip_ver" tracks what was downloaded and "sp_zip_ver" tracks what was installed. The
 * prefs field is shared: initAsync or tryInit must assign it before downloadAndInstall reads it.
 * Background work goes through the DownloadExecutor built in the constructor, while tryInit
 * serialises its callers on initLock.
 */
package pp.lib.videobox.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lib.common.tool.CryptoUtil;
import com.lib.common.tool.FileUtils2;
import com.lib.common.tool.NetworkUtil;
import com.pp.assistant.video.PlayStatsReporter;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import pp.lib.videobox.core.LoadResult;
import pp.lib.videobox.core.PathHelper;
import pp.lib.videobox.executor.DownloadExecutor;

/**
 * 播放模块启动加载器（单例）
 * <p>
 * 用法：<br>
 * PlayerLoader.getInstance().initAsync(context, callback);
 */
public class PlayerLoader {
    /**
     * volatile lets double-checked locking in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile PlayerLoader instance;
    /**
     * Guards initDone and initAttempts inside tryInit; it is separate from the class monitor used
     * by getInstance.
     */
    private static final Object initLock = new Object();

    /**
     * Once true, tryInit returns it directly without checking any files again.
     */
    private boolean initDone = false;       // 标记是否已经初始化成功
    private int initAttempts = 0;           // 初始化尝试次数，达到3次后就不再尝试了

    /**
     * Stays null until initAsync or tryInit runs, so downloadAndInstall depends on one of them
     * having been called first.
     */
    private SharedPreferences prefs;
    private DownloadExecutor executor;
    boolean started;
    boolean busy;
    LoadResult lastResult;

    private PlayerLoader() {
        started = false;
        executor = new DownloadExecutor();
    }

    /**
     * 获取实例
     */
    public static PlayerLoader getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PlayerLoader.class) {
                if (instance == null) {
                    instance = new PlayerLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 开始异步初始化播放控件<br>
     * 初始化完成后，会回调callback
     */
    public final void initAsync(Context context, LoadCallback callback) {
        // InitTask receives this wrapper, which pairs the caller's callback with this loader,
        // rather than the raw callback.
        InitCallback initCallback = new InitCallback(this, callback);

        // 获取sp对象
        prefs = context.getSharedPreferences("u3player_sp", Context.MODE_PRIVATE);

        // 交给 executor 执行
        executor.execute(new InitTask(this, initCallback, context));
    }

    /**
     * 下载 bm 的 zip 包，校验大小和md5后解压到bpk路径，结果通过callback回调
     */
    void downloadAndInstall(Context context, DownloadInfo info, LoadCallback callback) {
        // Becomes true only when the size and MD5 checks both pass; only then is the file renamed
        // and extracted.
        boolean verified = false;
        // The download goes to the zip path plus ".tp", for example files/u3player.zip.tp, and
        // reaches the final name only by rename after verification.
        String tmpPath = getZipPath(context) + ".tp";
        // 要下载的版本变了，之前残留的临时文件不能再续传
        if (prefs.getLong("sp_download_zip_ver", 0L) != info.version) {
            FileUtils2.deleteFileOrDirectory(tmpPath);
        }

        // 最多尝试下载3次
        boolean downloaded = false;
        // Each pass re-reads the network state, so losing the network between retries ends with
        // NO_NETWORK instead of another attempt. Because downloadZip resumes from the temp file's
        // length, a later pass continues where an earlier one stopped.
        for (int i = 0; i < 3; i++) {
            NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(context);
            if (networkInfo == null) {
                callback.onFail(LoadResult.NO_NETWORK);
                return;
            }
            // 只允许wifi下载时，移动网络直接失败
            if (info.wifiOnly && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                callback.onFail(LoadResult.MOBILE_NETWORK);
                return;
            }
            // Returns true for a complete body or for a 416 reply on a non-empty file; both cases
            // still go through the checks below.
            downloaded = downloadZip(info, tmpPath);
            if (downloaded) {
                break;
            }
        }
        // The temp file is kept after three failures, so a later call for the same version resumes
        // it instead of starting over.
        if (!downloaded) {
            callback.onFail(LoadResult.DOWNLOAD_FAILED);
            return;
        }

        File file = new File(tmpPath);
        if (file.exists()) {
            // The expected size comes from preferences and defaults to 0; only a negative value is
            // rejected here.
            long size = prefs.getLong("sp_zip_size", 0L);
            if (size < 0L) {
                LoadResult sizeError = LoadResult.SIZE_ERROR;
                sizeError.message = "size invalid";
                callback.onFail(sizeError);
                FileUtils2.deleteFileOrDirectory(tmpPath);
            } else {
                // An empty or missing digest, which defaults to "", counts as invalid because
                // nothing could be compared.
                String md5 = prefs.getString("sp_zip_md5", "");
                if (TextUtils.isEmpty(md5)) {
                    LoadResult md5Error = LoadResult.MD5_ERROR;
                    md5Error.message = "md5 invalid";
                    callback.onFail(md5Error);
                    FileUtils2.deleteFileOrDirectory(tmpPath);
                } else if (file.length() != size) {
                    // Each failed check deletes the temp file, so the next download starts from
                    // byte 0 instead of resuming bad data.
                    LoadResult sizeError = LoadResult.SIZE_ERROR;
                    sizeError.message = "check size fail";
                    callback.onFail(sizeError);
                    FileUtils2.deleteFileOrDirectory(tmpPath);
                } else if (!md5.equals(CryptoUtil.md5OfFile(tmpPath))) {
                    LoadResult md5Error = LoadResult.MD5_ERROR;
                    md5Error.message = "check md5 fail";
                    callback.onFail(md5Error);
                    FileUtils2.deleteFileOrDirectory(tmpPath);
                } else {
                    verified = true;
                }
            }
        }

        if (verified) {
            String zipPath = getZipPath(context);
            // The rename moves the verified temp file to the final zip path; unzip reports its own
            // failures through the callback, so there is no extra onFail here.
            if (!FileUtils2.renameFile(tmpPath, zipPath)) {
                callback.onFail(LoadResult.MOVE_FAILED);
            } else if (unzip(zipPath, PathHelper.getBpkDir(context), callback)) {
                // The zip is removed and the downloaded version recorded only after extraction
                // succeeds, so tryInit sees a new downVer and copies the fresh files.
                FileUtils2.deleteFileOrDirectory(zipPath);
                prefs.edit().putLong("sp_download_zip_ver", info.version).apply();
                callback.onSuccess(LoadResult.SUCCESS);
            }
        }
    }

    /**
     * 尝试确保bm本地路径下的 so 都已准备好<br>
     * 若本地路径校验通过且记录的版本就是已下载的版本，直接使用；<br>
     * 否则把bpk路径下的 so 拷贝到本地路径后重新校验。<br>
     * 最多尝试3次。
     *
     * @return so 准备是否就绪
     */
    public final boolean tryInit(Context context, int from) {
        synchronized (initLock) {
            // After a success, or after three attempts, the stored result is returned without
            // touching any files.
            if (initDone || initAttempts >= 3) {
                return initDone;
            }
            PlayStatsReporter.report("init_start", "", initAttempts, from);
            CheckResult result;

            // Assigned here too, so this method works even if initAsync was never called.
            prefs = context.getSharedPreferences("u3player_sp", Context.MODE_PRIVATE);
            // 0 is the default and means no package has been downloaded yet.
            long downVer = prefs.getLong("sp_download_zip_ver", 0);
            long dbRecordVer = prefs.getLong("sp_zip_ver",0);
            String dstPath = PathHelper.getLibDir(context);
            CheckResult dstCheckResult = PathChecker.check(dstPath);

            // 本地路径校验通过，且已下载的版本已经拷贝过
            if ((dstCheckResult.ok) && (downVer == 0 || downVer == dbRecordVer)) {
                // Reached when the lib directory is valid and either nothing was downloaded or the
                // downloaded version is already installed. For example, downVer 5 and dbRecordVer
                // 5 reuse the files, while downVer 6 and dbRecordVer 5 fall through to copying.
                result = CheckResult.success("use_old_path");
            } else {
                if (downVer == 0) {
                    // The lib directory is invalid and there is no downloaded package to copy
                    // from, so nothing can be repaired.
                    result = CheckResult.failure("last down version is 0 and local path is invalid");

                } else {
                    // 查检bpk中bm目录的文件合法性
                    String bpkPath = PathHelper.getBpkDir(context);
                    // The extracted files must pass PathChecker before they are copied over the
                    // lib directory.
                    CheckResult bpkCheckResult = PathChecker.check(bpkPath);
                    if (!bpkCheckResult.ok) {
                        result = CheckResult.failure("bpk_invalid");
                    } else if (!FileUtils2.createParentDirectories(dstPath)) {
                        result = CheckResult.failure("mkdir_failed");
                    } else {
                        // If the bpk directory is missing or lists nothing, no copy happens and
                        // this stays true, so the recheck below makes the decision.
                        boolean copied = true;
                        // 拷贝文件到到dstPath
                        File dir = new File(bpkPath);
                        if (dir.exists() && dir.isDirectory()) {   // 目录存在
                            File[] fileList = dir.listFiles();
                            if (fileList != null) {
                                File file;
                                for (int i = 0, n = fileList.length; i < n; ++i) {
                                    file = fileList[i];
                                    if (file != null) {
                                        // Applies the same filter as unzip: only .so files and the
                                        // checksum file are moved.
                                        if (file.getName().endsWith(".so") || "file_check_sum.conf".equals(file.getName())) {
                                            String dstFileName = file.getName();
                                            // The target is dstPath joined to the file name with
                                            // no separator, so dstPath has to end with one.
                                            if (!FileUtils2.copyFile(file.getAbsolutePath(),  dstPath + dstFileName)) {
                                                copied = false;
                                                // Copying stops at the first failure; files copied
                                                // before it stay in the lib directory.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (!copied) {
                            result = CheckResult.failure("copy_failed");
                        } else {
                            // 重新使用文件校验
                            CheckResult recheckResult = PathChecker.check(dstPath);
                            if (!recheckResult.ok) {
                                result = CheckResult.failure("copied " + recheckResult.message);
                            } else {
                                // 在这里记录下sp
                                prefs.edit().putLong("sp_zip_ver", downVer).apply();
                                // 使用完后删除
                                File[] usedFiles = new File(bpkPath).listFiles();
                                // Bpk files are removed only after the recheck passed and the
                                // version was recorded, so they are never the only copy lost.
                                if (usedFiles != null) {
                                    for (File used : usedFiles) {
                                        if (used != null && (used.getName().endsWith(".so") || "file_check_sum.conf".equals(used.getName()))) {
                                            FileUtils2.deleteFileOrDirectory(used.getAbsolutePath());
                                        }
                                    }
                                }
                                result = CheckResult.success("new_path");
                            }
                        }
                    }
                }
            }

            // The result of this attempt is reported and counted whether it succeeded or not.
            initDone = result.ok;
            PlayStatsReporter.report(initDone ? "init_succeed" : "init_failed", "", initAttempts, from);
            // Counting each completed attempt means the third failure stops any further tries.
            ++initAttempts;
            return initDone;
        }
    }

    private static String getZipPath(Context context) {
        return context.getFilesDir() + "/u3player.zip";
    }

    /**
     * 解压zip包中的 so 和校验文件到指定目录
     *
     * @param zipFile  文件路径
     * @param descPath 解压路径
     * @param callback 解压失败时回调
     */
    private static boolean unzip(String zipFile, String descPath, LoadCallback callback) {
        // Becomes true only if every entry is handled without an exception.
        boolean ret = false;
        Enumeration enumeration;
        ZipEntry zipEntry;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        byte[] buffer = new byte[8192];
        int len;
        ZipFile zipF = null;
        try {
            zipF = new ZipFile(zipFile);
            enumeration = zipF.entries();
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                if (zipEntry.isDirectory()) {
                    continue;
                }
                String zipEntryName = zipEntry.getName();
                // Any entry name containing "../" aborts the whole extraction, which ends as
                // UNZIP_FAILED.
                if (zipEntryName.contains("../")) {
                    throw new Exception("unsecuity zipfile");
                }
                if (!zipEntryName.endsWith(".so") && !zipEntryName.contains("file_check_sum.conf")) {
                    continue;
                }
                // Directory parts are dropped, so "lib/armeabi/libx.so" is written as
                // descPath/libx.so; a later entry with the same base name overwrites an earlier
                // one.
                String subFileName = zipEntryName.substring(zipEntryName.lastIndexOf("/") + 1);
                inputStream = zipF.getInputStream(zipEntry);
                // descPath has to exist already; otherwise the stream cannot be opened and the
                // exception path reports the failure.
                outputStream = new FileOutputStream(new File(descPath, subFileName));
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            }
            zipF.close();
            ret = true;
        } catch (Exception e) {
            // The exception text goes into the result's message so the caller can see why
            // extraction failed.
            LoadResult result = LoadResult.UNZIP_FAILED;
            result.message = e.toString();
            callback.onFail(result);
        } finally {
            // Covers streams that were left open when an exception interrupted an entry part-way
            // through.
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            if (zipF != null) {
                try {
                    zipF.close();
                } catch (IOException ignored) {
                }
            }
        }
        return ret;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Takes the total after the slash in Content-Range; for example, "bytes 2000-4999/5000" gives
     * 5000. A missing header, a missing slash or a parse error gives -1.
     */
    private static long getTotalLength(HttpURLConnection conn) {
        String contentRange;
        try {
            contentRange = conn.getHeaderField("Content-Range");
            if (!TextUtils.isEmpty(contentRange)) {
                int index = contentRange.indexOf("/");
                if (index >= 0) {
                    return Long.parseLong(contentRange.substring(index + 1));
                }
            }
        } catch (Exception ignored) {
        }
        return -1L;
    }

    /**
     * 下载 bm 的 zip 包，支持断点续传
     *
     * @param info     下载信息
     * @param destPath 下载至的路径
     * @return 是否下载完整
     */
    private static boolean downloadZip(DownloadInfo info, String destPath) {
        int len = 0;
        byte[] buf = new byte[64 * 1024];
        boolean ok = false;
        RandomAccessFile f = null;
        HttpURLConnection con = null;
        InputStream in = null;
        File file = null;
        long fileLength = 0;
        try {
            file = new File(destPath);
            // The file is created first so RandomAccessFile can open it and a fresh download
            // starts at length 0.
            if (!file.exists()) {
                FileUtils2.createParentDirectories(destPath);
                file.createNewFile();
            }
            f = new RandomAccessFile(destPath, "rw");
            String fileUrl = info.url;

            con = (HttpURLConnection) new URL(fileUrl).openConnection();//设置网络参数
            con.setConnectTimeout(20000);           // 设置连接超时为20秒
            con.setReadTimeout(20000);              // 设置读取数据超时为20秒
            con.setInstanceFollowRedirects(true);   // 设置自动跟随重定向
            con.setRequestMethod("GET");            // 设置本次http请求使用GET方式请求
            con.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg application/x-ms-application, */*");//设置客户端可以接受的媒体类型
            con.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");//设置用户代理
            con.setRequestProperty("Accept-Language", "zh-CN");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Accept-Encoding", "identity");

            // The existing length is the resume offset sent in the Range header.
            fileLength = file.length();

            // 添加range信息，支持断点续传
            con.setRequestProperty("Range", "bytes=" + fileLength + "-");
            // 临时文件已完整时，服务器会以416拒绝超出末尾的range，交给后续的大小和md5校验
            if (fileLength > 0 && con.getResponseCode() == 416) {
                return true;
            }
            in = con.getInputStream();

            // 获取长度信息
            long totalLength = getTotalLength(con);

            // When info.size is positive, the server's total has to match it. For example,
            // info.size 5000 with "bytes 2000-4999/5000" proceeds, but a reply without
            // Content-Range gives -1 and fails. A size of 0 or less skips this check.
            if (info.size > 0 && info.size != totalLength) {
                return false;
            }

            // Writing starts at the old length, so with 2000 bytes on disk the new data lands from
            // offset 2000.
            f.seek(fileLength);
            while ((len = in.read(buf)) != -1) {
                f.write(buf, 0, len);
            }
            // Set only after the stream reaches its end; any exception leaves it false and keeps
            // the bytes already written for the next resume.
            ok = true;
        } catch (Exception e) {
            // 下载出错，返回false
        } finally {
            closeQuietly(f);
            closeQuietly(in);
            if (con != null) {
                con.disconnect();
            }
        }

        return ok;
    }
}
