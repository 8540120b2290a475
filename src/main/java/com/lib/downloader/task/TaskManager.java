/*
 * Keeps the in-memory list of download tasks and their segments, mirrors changes into the task and
 * segment tables, and turns state changes into listener callbacks and result reports. A single
 * lazily built instance queues a restore job and an init job at construction; until taskMap and
 * groupedTasks are assigned, lookups fall back to the tables. Writes here count 0 as success, and
 * a -2 from a delete or a failed update leads to notifyStorageError. Completion runs APK size and
 * package checks and keeps a preference list of Wi-Fi networks where MD5 checks failed.
 */
package com.lib.downloader.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lib.common.async.SerialExecutor;
import com.lib.common.collect.LongKeyMap;
import com.lib.common.collect.MediaFileScanner;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.FileUtils2;
import com.lib.common.tool.NetworkUtil;
import com.lib.downloader.callback.DownloadClient;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.config.DownloadPaths;
import com.lib.downloader.config.TaskExtraKeys;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.downloader.info.TaskSegInfo;
import com.lib.downloader.storage.PrefsStore;
import com.lib.downloader.storage.SegmentDao;
import com.lib.downloader.storage.TaskDao;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.stat.download.DownloadStat;
import com.pp.assistant.util.DTaskChecker;
import com.pp.assistant.util.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskManager implements TaskExtraKeys {
	
	private static volatile TaskManager instance;
	/**
	 * Segment lists keyed by task unique id; this is null until loadSegments assigns it.
	 */
	LongKeyMap<List<TaskSegInfo>> groupedTasks;
    TaskDao taskDb = TaskDao
            .getInstance(PPApplication.getAppContext());
    SegmentDao groupDb = SegmentDao
            .getInstance(PPApplication.getAppContext());
    DownloadClient taskStore = DownloadClient
            .getInstance();
    Listener listener;
	/**
	 * Tasks keyed by unique id; this is null until restoreTasks assigns it, and getTask and
	 * getAllTasks handle that null.
	 */
	LongKeyMap<RPPDTaskInfo> taskMap;
	/**
	 * 0 normally and -1 after a network error; it is persisted as d_err_state so it survives
	 * restarts, and finishTask sets it back to 0.
	 */
	private int errState;
	/**
	 * Every background job in this class is queued here through execute.
	 */
	private SerialExecutor executor = new SerialExecutor();

	private TaskManager() {
        errState = SharePrefReader.getInstance().getInt("d_err_state");
        // Loading starts with the first getInstance call, because both jobs are queued before the
        // constructor returns.
        execute(new CompatRestoreTask(this));
        execute(new InitTask(this));
    }

    public static TaskManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Scans linearly for a bundle value of the same type. Values other than String, Integer or
     * Long never match, and an empty key or null value returns null. Bundle.getInt and getLong
     * return 0 for a missing key, so a search for 0 also matches tasks that lack the key.
     */
    private RPPDTaskInfo findTask(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else if (value == null) {
        	return null;
        }

        for (int i = 0; i < taskMap.size(); i++) {
            RPPDTaskInfo taskInfo = taskMap.valueAt(i);
            if (taskInfo != null) {
                Bundle bundle = taskInfo.getBundle();
                if (value instanceof String) {
                   String storedValue = bundle.getString(key);
                    if (!TextUtils.isEmpty(storedValue)) {
                        if (storedValue.equals(value)) {
                            return taskInfo;
                        }
                    }
                } else if (value instanceof Integer) {
                    if (bundle.getInt(key) == ((Integer) value).intValue()) {
                        return taskInfo;
                    }
                } else if (value instanceof Long) {
                    if (bundle.getLong(key) == ((Long) value).longValue()) {
                        return taskInfo;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * A path is free only when no task stores it under key and no file exists there.
     */
    private boolean isPathFree(String key, String path) {
    	if(findTask(key, path) == null) {
    		if(!new File(path).exists()) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Returns path unchanged when free; otherwise it tries numbered names in the same directory
     * until one is free. For example, /d/a.apk becomes /d/a(1).apk, then /d/a(2).apk, and a.tar.gz
     * becomes a.tar(1).gz because the last dot starts the extension.
     */
    private String makeUniquePath(String key, String path) {
    	if(!isPathFree(key, path)) {
    		
    		String parentDir = FileUtils2.getParentDirectory(path);
            String fName = FileUtils2.getFileName(path);
            int extIndex = fName.lastIndexOf(".");
            int strLen = fName.length();
            
            String ext = "";
            if(extIndex != -1) {
            	ext = fName.substring(extIndex, strLen);
            } else {
            	// With no dot, the whole name is the base, so readme becomes readme(1).
            	extIndex = strLen;
            }
            String fNoExt = fName.substring(0, extIndex);
            
    		int fNum = 1;
    		while(true) {
    			
    			String tmpFName = fNoExt + "(" + fNum + ")" + ext;
                
                File f = new File(parentDir, tmpFName);
                path = f.getAbsolutePath();
                
                if(isPathFree(key, path)) {
                	break;
                }
                
                fNum++;
    		}
    		
    	}
    	return path;
    }

    /**
     * Rebuilds the task map from the task table and repairs states left by the previous run;
     * taskMap is assigned only at the end, so isReady stays false during the pass.
     */
    static void restoreTasks(TaskManager manager) {
        boolean hasLegacyTmpDir = FileUtils2.isPathExists(DownloadPaths.getTmpDir())
                || FileUtils2.isPathExists(DownloadPaths.getSnapDir());
        List<RPPDTaskInfo> dbTasks = manager.taskDb.queryAll();
        LongKeyMap<RPPDTaskInfo> tasks = new LongKeyMap<RPPDTaskInfo>();
        boolean hasInterruptedTask = false;
        for (int i = 0; i < dbTasks.size(); i++) {
            RPPDTaskInfo task = dbTasks.get(i);
            tasks.put(task.getUniqueId(), task);
            // With the start time at -1, a failTask before any restart sees a non-positive time
            // and reports -1 rather than 1.
            task.setStartTime(-1L);
            // 上次退出时仍在下载的任务置为失败
            if (task.isDownloading()) {
                // Tasks still downloading when saved get state 5 and code 23, and they set the
                // flag for the crash report below.
                task.setState(5);
                task.setErrCode(23);
                hasInterruptedTask = true;
            }
            if (!task.isSilentTask()) {
                // Temp files named after the local file plus .tp in either legacy directory are
                // moved onto the task's current temp path; silent tasks skip this block.
                if (hasLegacyTmpDir) {
                    // 把旧目录中的临时文件移到新的临时路径
                    String name = new File(task.getLocalPath()).getName();
                    FileUtils2.renameFile(DownloadPaths.getTmpDir() + File.separator + name + ".tp",
                            task.getTmpDPath());
                    FileUtils2.renameFile(DownloadPaths.getSnapDir() + File.separator + name + ".tp",
                            task.getTmpDPath());
                }
                if (task.isCompleted()) {
                    // A completed task is marked state 5, code 6 only when its final file is gone
                    // and it is not an APK, PPK or isGaoDeTask task.
                    if (!task.isApkFile() && !task.isPPKFile() && !task.isDFileExist() && !task.isGaoDeTask()) {
                        task.setState(5);
                        task.setErrCode(6);
                    }
                } else if (task.isDTmpFileLost()) {
                    task.setState(5);
                    task.setErrCode(6);
                }
            }
        }
        // The legacy directories are deleted only after every task has had its temp file moved
        // out.
        if (hasLegacyTmpDir) {
            FileUtils2.deleteFileOrDirectory(DownloadPaths.getTmpDir());
            FileUtils2.deleteFileOrDirectory(DownloadPaths.getSnapDir());
        }
        manager.taskMap = tasks;
        DownloadTaskFactory.reportCrash(hasInterruptedTask);
    }

    /**
     * Groups every stored segment by its task unique id, keeping table order within each group,
     * then publishes the whole map at once.
     */
    static void loadSegments(TaskManager manager) {
        List<TaskSegInfo> segInfos = manager.groupDb.queryAll();
        LongKeyMap<List<TaskSegInfo>> groups = new LongKeyMap<List<TaskSegInfo>>();
        for (int i = 0; i < segInfos.size(); i++) {
            TaskSegInfo segInfo = segInfos.get(i);
            List<TaskSegInfo> group = groups.get(segInfo.uniqueId);
            if (group == null) {
                group = new ArrayList<TaskSegInfo>();
                groups.put(segInfo.uniqueId, group);
            }
            group.add(segInfo);
        }
        manager.groupedTasks = groups;
    }
    
    /**
     * Runs only on Wi-Fi, for tasks with a check size and MD5, and decides whether this network is
     * still inside its MD5 penalty window. The list holds SSIDs, each followed by a backquote, and
     * all of them share one failure time. With the default 7 days, the window is 604,800,000 ms.
     */
    public static void checkMd5FailedLimit(RPPDTaskInfo task) {
        
        // 先判断是不是wifi
        if (!NetworkUtil.isWifi()) {
            return ;
        }
        
        if (task.getCheckSize() <= 0 || TextUtils.isEmpty(task.getCheckMD5())) {
            return;
        }
        
        Context context = PPApplication.getAppContext();
        PrefsStore prefs = PrefsStore.getInstance(context);
        long lastFailedTime = prefs.prefs.getLong("last_check_md5_failed_time", 0);
        if (lastFailedTime <= 0) {
            return;
        }
        
        String lastFailedWifiName = prefs.prefs.getString("last_check_md5_failed_wifi", "");
        String[] lastFailedWifiNames = lastFailedWifiName.split("`");
        for (String wifiName : lastFailedWifiNames) {
            
            String currentWifiName = DeviceInfo.getWifiSsid(context);
            if (!TextUtils.isEmpty(currentWifiName) && wifiName.equals(currentWifiName)) {
                // 如果在失败列表里面，判断时间
                
                int defaultLimitDays = ShareDataManager.getInstance().getInt("key_default_https_limit_days", 7);
                // Past the window, this SSID and its backquote are removed and the shared time
                // restarts at now; inside the window, MD5 checking is turned off for the task.
                if (System.currentTimeMillis() - lastFailedTime > 1000L * (3600L * (defaultLimitDays * 24L))) {
                    // 如果超过限制天数，则清除列表对应名字
                    prefs.edit()
                        .putLong("last_check_md5_failed_time", System.currentTimeMillis())
                        .putString("last_check_md5_failed_wifi", lastFailedWifiName.replace(wifiName + "`", "")).apply();
                } else {
                    // 如果没有超过限制天数，则强制任务不做md5校验
                    task.signCheckMD5(false);
                }
            }
        }
    }

    /**
     * Tasks are collected first and removed afterwards, so taskMap is not changed while it is
     * walked by index. A silent or completed task whose file is missing expires after
     * key_dtask_out_of_date days, default 15, i.e. 1,296,000,000 ms past its recorded time.
     */
    static void cleanOutOfDateTasks(TaskManager manager) {
        List<RPPDTaskInfo> outOfDateTasks = new ArrayList<RPPDTaskInfo>();
        for (int i = 0; i < manager.taskMap.size(); i++) {
            RPPDTaskInfo task = manager.taskMap.valueAt(i);
            if ((task.isSilentTask() || task.isCompleted()) && !task.isDFileExist() && System.currentTimeMillis()
                    - task.getTime()
                    > 1000L * (3600L * (24L * ShareDataManager.getInstance().getInt("key_dtask_out_of_date", 15)))) {
                outOfDateTasks.add(task);
            }
        }
        if (!outOfDateTasks.isEmpty()) {
            // If the batch delete returns -2, nothing is removed from memory and the storage error
            // path runs instead.
            if (manager.taskDb.deleteAll(outOfDateTasks) == -2) {
                manager.notifyStorageError();
            } else {
                for (RPPDTaskInfo task : outOfDateTasks) {
                    manager.removeTask(task);
                }
            }
        }
    }

    static void checkTasks(TaskManager manager) {
        for (int i = 0; i < manager.taskMap.size(); i++) {
            // Each task goes to DTaskChecker with a new ResultCallback bound to this manager.
            DTaskChecker.check(manager.taskMap.valueAt(i), new ResultCallback(manager), 0);
        }
    }

	
	/**
	 * Moves the temp file onto the final path, saves the task, drops its segments and reports
	 * success. If the rename fails, the task keeps pointing at the temp file so the data is still
	 * found.
	 */
	private void finishTask(RPPDTaskInfo task) {
		if(FileUtils2.isPathExists(task.getTmpDPath())) {
			if(!FileUtils2.renameFile(task.getTmpDPath(), task.getLocalPath())) {
				task.setLocalPath(task.getTmpDPath());
			}
		}
		
		// Segments are dropped only after the finished task row is saved.
		if(taskDb.update(task) == 0) {
            removeFromGroup(task);
        }

        MediaFileScanner.scanFile(PPApplication.getAppContext(), task.getLocalPath());
        taskStore.onTaskStateChanged(task);
        // A success after a network error clears the persisted error state.
        if(errState < 0) {
        	SharePrefReader.getInstance().getEditor().putInt("d_err_state", 0).commit();
        	errState = 0;
        }
        DownloadTaskFactory.reportDownloadResult(task, 0);
        task.clearDTmpMsg();
	}

    /**
     * Falls back to a task table lookup until taskMap is loaded.
     */
    public final RPPDTaskInfo getTask(long uniqueId) {
        if(taskMap != null) {
        	return taskMap.get(uniqueId);
        } else {
        	return taskDb.findByUniqueId(uniqueId);
        }
    }
    
    /**
     * The callback is wrapped in a ListCallbackPostTask and queued on the executor, not called
     * here.
     */
    public final void queryTasks(TaskQueryCallback callback) {
        execute(new ListCallbackPostTask(this, callback));
    }
    
    /**
     * Removes the task from memory only, not from the tables; groupedTasks is touched only for
     * tasks that are not single.
     */
    public final void removeTask(RPPDTaskInfo task) {
        taskMap.delete(task.getUniqueId());
        if(!task.isSingleTask()) {
            groupedTasks.delete(task.getUniqueId());
        }
    }
    
    /**
     * Updates size and speed in memory and notifies the store at once, but queues a table write
     * only when the size changed; a negative speed is shown as 0. RetryTaskSource passes the bytes
     * gained since the last recorded size as the third argument.
     */
    public final void updateProgress(RPPDTaskInfo task, long curSize, long totalSize) {
    	long preSize = task.getDSize();
        task.setDSize(curSize);
        task.setCalculator(totalSize);
        long speed = task.getCalculator(totalSize);
        task.setSpeedValue(speed);
        task.setSpeed(SizeFormatter.formatSize(PPApplication.getAppContext(), speed >= 0 ? speed : 0, false));
        taskStore.onTaskDSizeChanged(task);
        if(preSize != curSize) {
            execute(new DSizeUpdateTask(this, task));
        }
    }
    
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }
    
    public final void saveGroups(List<TaskSegInfo> segInfos) {
        // Saving the segment list is queued, not done on the calling thread.
        execute(new TaskListUpdateTask(this, segInfos));
	}
    
    /**
     * Resolves the task's local path again and saves it. On success, the temp path is recomputed
     * and the existing file is moved: the final file for a completed task, the temp file
     * otherwise.
     */
    public final boolean startTask(RPPDTaskInfo task, int sourceType) {
        task.setSourceType(sourceType);
        task.setNoNeedShow(task.isSilentTask());
        task.setTime(System.currentTimeMillis());

        String oldLocalPath = task.getLocalPath();
        String oldTmpPath = task.getTmpDPath();
        task.setLocalPath(DownloadTaskFactory.resolveLocalPath(task));
        
        if(taskDb.update(task) == 0) {
            task.setTmpDPath();
            if(task.isCompleted()) {
                FileUtils2.renameFile(oldLocalPath, task.getLocalPath());
            } else {
                FileUtils2.renameFile(oldTmpPath, task.getTmpDPath());
            }
            return true;
            
        }
        // On a failed update, the old local path is restored; the temp path was not yet changed,
        // so both paths stay as before.
        task.setLocalPath(oldLocalPath);
        notifyStorageError();
        return false;
        
    }
   
    /**
     * Writes only the local_path column, and updates the in-memory local and temp paths only after
     * that write succeeds.
     */
    public final boolean renameTaskFile(RPPDTaskInfo task, String path) {
        ContentValues values = new ContentValues();
        values.put("local_path", path);
        if(taskDb.updateByUniqueId(task.getUniqueId(), values) == 0) {
            task.setLocalPath(path);
            task.setTmpDPath();
            return true;
        }
        notifyStorageError();
        return false;
    }
    
    /**
     * Returns 1 when the task is rejected or cannot be stored, 2 when an existing task is reused,
     * and 3 when a new task is stored and put into taskMap.
     */
    public final int addTask(RPPDTaskInfo task) {
        if(task == null) {
        	return 1;
        }

        // A task that needs a newer SDK than the device has fails with state 5, code 13 before the
        // table is touched.
        if(task.getMinSDK() > Build.VERSION.SDK_INT) {
            task.setState(5);
            task.setErrCode(13);
            return 1;
        }
        
        RPPDTaskInfo dbTask = null;
        // External tasks are matched by download URL, others by unique id.
        if(task.isExternalDTask()) {
            dbTask = findTask("d_url", task.getDUrl());
        } else {
            dbTask = getTask(task.getUniqueId());
        }
        
        if(dbTask != null) {
        	// The broadcast type is captured before resetDTaskInfo and set again after, so the
        	// caller's value survives the reset and is saved; a failed save still returns 2.
        	String broadcastType = task.getBroadcastType();
        	
            task.resetDTaskInfo(dbTask);
            
            if (!TextUtils.isEmpty(broadcastType)) {
                task.setBroadcastType(broadcastType);
                
                ContentValues values = new ContentValues();
                values.put("broadcast_type", task.getBroadcastType());
                if(taskDb.updateByUniqueId(task.getUniqueId(), values) != 0) {
                    notifyStorageError();
                }
            }
            return 2;
            
        } else {
            // New external tasks, except isGaoDeTask ones, get local and temp paths that clash
            // with no other task and no existing file; isWdjDlSyncTask tasks keep their given
            // local path.
            if(task.isExternalDTask() && !task.isGaoDeTask()) {
                
            	String newPath = null;
            	if(task.isWdjDlSyncTask()) {
            		newPath = task.getLocalPath();
            	} else {
            		newPath = makeUniquePath("local_path", task.getLocalPath());
            	}
            	task.setLocalPath(newPath);
            	task.setPrefixUrl();
                task.setTmpDPath();
                
                newPath = makeUniquePath("tmp_path", task.getTmpDPath());
                task.setTmpDPath(newPath);
            }
            
            // Only a stored task enters taskMap; a failed insert leaves the task at state 5, code
            // 7.
            if(taskDb.insert(task) != 0) {
                task.setState(5);
                task.setErrCode(7);
                return 1;
                
            } else {
                taskMap.put(task.getUniqueId(), task);
                DownloadStat.logTaskAdded(task);
                return 3;
            }
        }
    }
    
    /**
     * Falls back to the segment table until groupedTasks is loaded.
     */
    public final List<TaskSegInfo> getSubTasks(long id) {
        if (groupedTasks != null) {
            return groupedTasks.get(id);
        } else {
            return groupDb.queryByUniqueId(id);
        }
   }

	
	 /**
	  * Posts a ResumeAllTask for this manager through PPApplication.post instead of running it
	  * here.
	  */
	 void notifyStorageError() {
        PPApplication.post(new ResumeAllTask(this));
    }
	
	/**
	 * Does nothing when the state is unchanged; otherwise it clears the error code and retry count
	 * first. A completed task is checked, then finished or failed; any other state is reported and
	 * saved through a queued ActionCodeUpdateTask.
	 */
	public final void changeState(RPPDTaskInfo task, int newState) {
		if(task.getState() == newState) {
			return;
		}
		task.setState(newState);
        task.setErrCode(-1);
        task.setCurRetryCnt(0);
	
		if(task.isCompleted()) {
            boolean isReady = true; // 通过md5校验，可以下载完成
            
            task.calDCostTime();
            Context context = PPApplication.getAppContext();
            if(task.isApkFile() && !task.isPatchUpdate()) {
                // The temp file is preferred, and the local path is used once the temp file is
                // gone. If neither file exists, no check runs and the task still finishes.
                String localPath = task.getTmpDPath();
                if(!FileUtils2.isPathExists(localPath)) {
                    localPath = task.getLocalPath();
                }
                if(FileUtils2.isPathExists(localPath)) {
                	if(task.isExternalDTask()) {
                		String showName = PackageUtils.getApkLabel(context, localPath);
                        if (!TextUtils.isEmpty(showName)) {
                            task.setShowName(showName);
                        }
                	}
                	
                    PackageInfo pkgInfo = PackageUtils.getPackageArchiveInfo(context, localPath);
                    if(pkgInfo != null) {
                        if(task.getCheckSize() > 0 && !task.isGaoDeTask()) {
                            long fileSize = new File(localPath).length();
                            float fSize = Math.abs(task.getCheckSize() - fileSize);
                            // More than 1% off the expected size fails. For example, 100,000,000
                            // expected and 98,500,000 found gives 0.015 and fails, while
                            // 99,500,000 gives 0.005 and passes.
                            if(fileSize == -1 || fSize / task.getCheckSize() > 0.01f) {
                                isReady = false;        
                            }
                        }
                        
                        if (isReady) {
                            // && binds tighter than ||, so this fails when a known package name
                            // differs, or when a self-update task differs in name, version name or
                            // version code.
                            if(!TextUtils.isEmpty(task.getPackageName()) && !task.getPackageName().equals(pkgInfo.packageName)
                                    || task.isSelfUpdateDTask()
                                    && (!task.getPackageName().equals(pkgInfo.packageName)
                                            || !task.getVersionName().equals(pkgInfo.versionName)
                                            || task.getVersionCode() != pkgInfo.versionCode)) {
                                isReady = false;  
                            } else {
                                task.setPackageName(pkgInfo.packageName);
                                task.setVersonName(pkgInfo.versionName);
                                task.setVersionCode(pkgInfo.versionCode);
                            }
                        }
                        
                    } else {
                        // An archive that cannot be parsed counts as ready only when no MD5 is
                        // expected.
                        isReady = TextUtils.isEmpty(task.getCheckMD5());
                    }
                }
            }
            
            if (isReady) {
                finishTask(task);
            } else if (task.isCheckedMD5Failed()) {
                finishTask(task);
            } else {
                task.signCheckMD5(false);               
                
                if (NetworkUtil.isWifi()) {                    
                    Context appContext = PPApplication.getAppContext();
                    PrefsStore prefs = PrefsStore.getInstance(appContext);
                    String lastFailedWifiName = prefs.prefs.getString("last_check_md5_failed_wifi", "");
                    
                    String currentWifi = DeviceInfo.getWifiSsid(appContext);
                    // The SSID is added only if it is not already a substring of the list, and the
                    // shared failure time restarts.
                    if (!TextUtils.isEmpty(currentWifi) && !lastFailedWifiName.contains(currentWifi)) {
                        prefs.edit()
                            .putLong("last_check_md5_failed_time", System.currentTimeMillis())
                            .putString("last_check_md5_failed_wifi", lastFailedWifiName + currentWifi + "`").apply();
                    }
                }
                
                failTask(task, 20);
            }
            
		
		} else {
            // A stopped task gets one last progress call with 0, and its timing and speed are
            // reset before listeners hear of it.
            if(task.isStopped()) {
                updateProgress(task, task.getDSize(), 0);
                task.calDCostTime();
                task.setStartTime(0);
                task.setSpeedValue(0);
                task.setSpeed("");
            }
            
            taskStore.onTaskStateChanged(task);
            execute(new ActionCodeUpdateTask(this, task, newState));
        }	
	}
	
	/**
	 * Marks the task failed, resets timing, updates the MD5 penalty list and error state, reports
	 * the result, and queues a table save.
	 */
	public final void failTask(RPPDTaskInfo task, int errCode) {
		// Read before the start time is reset below: a started task reports 1, and one never
		// started reports -1.
		boolean isNeedLog = task.getStartTime() > 0;
        task.setState(5);
        task.setErrCode(errCode);
        task.setCurRetryCnt(0);
        // Listeners are called before timing and speed are cleared.
        taskStore.onTaskStateChanged(task);
        
        task.calDCostTime();
        task.setStartTime(0);
        task.setSpeedValue(0);
        task.setSpeed("");
        
        // md5 校验请求
        if (task.isCheckedMD5Failed() && NetworkUtil.isWifi() && DownloadTaskFactory.isFileError(task)) {
            task.signCheckMD5(true);
            Context appContext = PPApplication.getAppContext();
            PrefsStore prefs = PrefsStore.getInstance(appContext);
            String currentWifi = DeviceInfo.getWifiSsid(appContext);
            if (!TextUtils.isEmpty(currentWifi)) {
                String lastFailedWifiName = prefs.prefs.getString("last_check_md5_failed_wifi", "");
                prefs.edit()
                    .putLong("last_check_md5_failed_time", System.currentTimeMillis())
                    .putString("last_check_md5_failed_wifi", lastFailedWifiName.replace(currentWifi + "`", "")).apply();
            }
        }
        
        // Only the first network error is written to preferences; later errors find errState
        // already at -1.
        if(DownloadTaskFactory.isNetworkError(task) && errState >= 0) {
            SharePrefReader.getInstance().getEditor().putInt("d_err_state", -1).commit();
            errState = -1;
        }

        // While errState is -1, silent tasks are not reported.
        if(errState >= 0 || !task.isSilentTask()) {
            DownloadTaskFactory.reportDownloadResult(task, isNeedLog ? 1 : -1);
            task.clearDTmpMsg();
        }
        execute(new StateUpdateTask2(this, task));
	}
	
    /**
     * 数据加载完成，可用
     */
    public final boolean isReady() {
        // Both maps are assigned by the loading jobs; until then, lookups use the tables.
        return taskMap != null && groupedTasks != null;
    }
    
    /**
     * Returns a new list on each call, empty before loading, with null entries left out.
     */
    public final List<RPPDTaskInfo> getAllTasks() {
    	List<RPPDTaskInfo> allTasks = new ArrayList<RPPDTaskInfo>();
    	if(taskMap != null) {
    		for(int i = 0; i < taskMap.size(); i++) {
    			RPPDTaskInfo task = taskMap.valueAt(i);
                if(task != null) {
                	allTasks.add(task);
                }
            }
    	}
        return allTasks;
    }
    
    public final void deleteTask(RPPDTaskInfo task, int actionCode) {
        // Memory and listeners are updated only when the delete does not return -2.
        if (taskDb.deleteByUniqueId(task.getUniqueId()) != -2) {
            removeFromGroup(task);
            taskMap.delete(task.getUniqueId());
            taskStore.onTaskDeleted(task, actionCode);
		}
	}
	
	/**
	 * Deletes stored segments only for a task that is not single and has a group in memory.
	 * Returns false after reporting a storage error when there is no segment DAO or the delete
	 * returns -2; otherwise returns true.
	 */
	public final boolean removeFromGroup(RPPDTaskInfo task) {
        if(!task.isSingleTask() && groupedTasks.indexOfKey(task.getUniqueId()) >= 0) {
            if (groupDb != null && groupDb.deleteByUniqueId(task.getUniqueId()) != -2) {
                groupedTasks.delete(task.getUniqueId());
            } else {
                notifyStorageError();
                return false;
            }
        }
        return true;
    }
	
	public interface Listener {
        public void pauseAllDownloading();
    }

    public interface TaskQueryCallback {
        public void onTasksQueried(List<RPPDTaskInfo> allTasks);
    }

}
