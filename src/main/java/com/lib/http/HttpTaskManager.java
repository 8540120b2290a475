/*
 * Runs HTTP requests described by LoadingInfo as CachedHttpTask instances, either on the caller's
 * thread or on a fixed pool of ten threads. When a token is needed, submit adds the stored user
 * token to the request and swaps in a LogoutOnErrorListener. It also validates the request,
 * numbers it, and records tasks that have an instanceId in a per-instanceId list guarded by lock.
 * TaskListRemover later drops finished tasks from that list and deletes the list once it is empty.
 * The singleton's constructor also logs the user out when the saved login is older than 90 days.
 */
package com.lib.http;

import android.content.Context;
import android.text.TextUtils;

import com.lib.common.collect.IntSparseArray;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.pref.PrefKeys;
import com.lib.http.callback.PrefStore;
import com.lib.http.request.CachedHttpTask;
import com.lib.http.request.LogoutOnErrorListener;
import com.pp.assistant.PPApplication;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求管理类。生成一个 {@link LoadingInfo} , 调用
 * {@link #submit(LoadingInfo, LoadingListener, boolean)} 方法即可完成任务的执行。
 * 
 */
public class HttpTaskManager {

    /**
     * 用于参数{@link HttpTaskManager#submit(LoadingInfo, LoadingListener, boolean)} 的请求回调。
     * 
     */
    public static interface LoadingListener {

        /**
         * 请求成功完成。
         * 
         * @param commandId
         *            请求的CommandId.
         * @param loadingType
         *            请求的类型（LoadingInfo.getLoadingType()）.
         * @param loadingInfo
         *            请求的信息 .
         * @param data
         *            请求的返回结果.
         */
        public boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo loadingInfo,
                HttpResultData data);

        /**
         * 请求失败。
         * 
         * @param commandId
         *            请求的CommandId.
         * @param loadingType
         *            请求的类型（LoadingInfo.getLoadingType()）.
         * @param loadingInfo
         *            请求的信息 .
         * @param error
         *            请求的错误信息.
         */
        public boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo loadingInfo,
                HttpErrorData error);
    }

    /**
     * 用来管理 {@link #pendingTasksByType} 。
     * 
     */
    public static interface TaskFinishedCallback {

        /**
         * 当一个任务已经执行完毕
         * 
         * @param member
         *            任务所属分组的 instanceId.
         * @param task
         *            任务.
         */
        void onTaskFinished(int member, CachedHttpTask task);
    }

    /**
     * Shared by every task that has an instanceId; tasks without one get no callback and are never
     * tracked.
     */
    private static final TaskFinishedCallback taskFinishedCallback = new TaskListRemover();

    /**
     * 内部操作后台请求时使用的线程池。
     */
    private ThreadPoolExecutor executor;

    /**
     * Application context.
     */
    private Context context;

    /**
     * 单例模式.
     */
    private static volatile HttpTaskManager instance;

    /**
     * 按 instanceId 分组的未完成任务.
     */
    static IntSparseArray<ArrayList<CachedHttpTask>> pendingTasksByType = new IntSparseArray<ArrayList<CachedHttpTask>>(
            10);

    /**
     * 请求的唯一ID .
     */
    static AtomicInteger requestIdCounter = new AtomicInteger(1);

    /**
     * {@link #pendingTasksByType} 同步锁.
     */
    static volatile Object lock = new Object();

    private static final ThreadFactory threadFactory = new LoadingThreadFactory();

    private HttpTaskManager() {
        // Core and maximum are both 10 with an unbounded queue, so the pool never grows past ten
        // threads and extra tasks wait. The 10-second keep-alive only affects threads above the
        // core size, and there are none.
        executor = new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory);
        context = PPApplication.getAppContext();
        PrefStore prefStore = PrefStore.getInstance();

        PPApplication.getInstance();
        // storage is assigned here, before the token check below reads from it.
        prefStore.storage = PPApplication.createHttpClient();
        if (!TextUtils.isEmpty((String) prefStore.storage.getItem(PrefKeys.USER_TOKEN))) {
            long lastLoginTime = (Long) prefStore.storage.getItem(PrefKeys.LOGIN_TIME);
            // 90 days is 7,776,000,000 ms. The L suffix makes the last multiplication long; the
            // int product 7,776,000 before it still fits.
            boolean isLogout = System.currentTimeMillis() - lastLoginTime > 90 * 24 * 3600 * 1000L;
            if (isLogout) {
                prefStore.logout();
            }
        }
    }

    /**
     * 获取{@link HttpTaskManager} 对象.
     */
    public static HttpTaskManager getInstance() {
        if (instance == null) {
            synchronized (HttpTaskManager.class) {
                if (instance == null) {
                    instance = new HttpTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only clears the task cache; the instance and its thread pool stay in place.
     */
    public static void release() {
        if (instance != null) {
            CachedHttpTask.clearCache();
        }
    }

    /**
     * 提交一个网络请求到服务器。
     * 
     * @param loadingInfo
     *            请求信息.
     * @param loadingListener
     *            请求监听器，用于回调请求数据
     * @param synch
     *            是否同步请求。
     */
    public TaskInfo submit(LoadingInfo loadingInfo, LoadingListener loadingListener, boolean synch) {
        // A commandId of -1 is rejected before anything is registered or run.
        if (loadingInfo.commandId == -1) {
            throw new IllegalStateException("the command id is a invalid value");
        }
        // A missing requestMaker is taken from the application, and a null result fails fast.
        if (loadingInfo.requestMaker == null) {
            PPApplication app = PPApplication.getInstance();
            loadingInfo.requestMaker = app.createRequestHandler();
            if (loadingInfo.requestMaker == null) {
                throw new IllegalStateException(
                        "current Application should override method - >getDataHandlerCreator() , and should not return null");
            }
        }
        // With an empty stored token, no task is created and null is returned, so callers must
        // handle a null TaskInfo.
        if (loadingInfo.isNeedTokenKey) {
            Boolean ignoredErrorCheck = false;
            LogoutOnErrorListener logoutListener = new LogoutOnErrorListener(context,
                    loadingListener);
            Object itemValue = PrefStore.getInstance().getValue(PrefKeys.USER_TOKEN);
            if (TextUtils.isEmpty((CharSequence) itemValue)) {
                return null;
            }
            loadingInfo.addArg("userToken", itemValue);
            // From here on, the task receives the wrapping LogoutOnErrorListener in place of the
            // caller's listener.
            loadingListener = logoutListener;
        }

        // The counter starts at 1 and incrementAndGet returns the new value, so the first request
        // id is 2.
        int requestId = requestIdCounter.incrementAndGet();
        loadingInfo.sessionId = requestId;
        TaskFinishedCallback taskFinishCallback = loadingInfo.instanceId == -1 ? null
                : taskFinishedCallback;

        CachedHttpTask pendingTask = new CachedHttpTask(requestId, loadingListener, loadingInfo,
                taskFinishCallback);

        // The task is registered under lock before it starts, so its finish callback cannot run
        // before it is in the list.
        if (loadingInfo.instanceId != -1) {
            synchronized (lock) {
                ArrayList<CachedHttpTask> pendingTaskList = pendingTasksByType
                        .get(loadingInfo.instanceId);
                if (pendingTaskList == null) {
                    pendingTaskList = new ArrayList<CachedHttpTask>(3);
                    pendingTasksByType.put(loadingInfo.instanceId, pendingTaskList);
                }
                pendingTaskList.add(pendingTask);
            }
        }
        if (synch) {
            // Synchronous mode runs doInBackground and onPostExecute on the calling thread, so
            // submit returns only after onPostExecute has returned.
            pendingTask.onPostExecute(pendingTask.doInBackground(new Object[] { context }));
        } else {
            pendingTask.executeOnExecutor(executor, new Object[] { context });
        }
        return new TaskInfo(requestId, loadingInfo.commandId, pendingTask);
    }
}
