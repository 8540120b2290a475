/*
 * Keeps one client for a remote download service, reached through an AIDL proxy. Each operation
 * method only builds a ServiceTask object. When that task is later run, it calls the proxy if one
 * is bound, or marks itself pending. bindService starts both a bind and a start of the service,
 * and also schedules timeoutTask. DownloadServiceConnection fills in the shared service field when
 * the bind completes, and clears it when the service disconnects. The service field is the only
 * state that the tasks, the connection and isBusy share.
 */
package com.lib.downloader.callback;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.lib.downloader.RPPDBindService;
import com.lib.downloader.aidl.RPPIDownloadService;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;

import java.util.List;

final class DownloadServiceClient implements TaskBackend {

    /**
     * Created lazily by getInstance under the class lock, so there is one client per process.
     */
    private static DownloadServiceClient instance;
    /**
     * This field initializer runs before the constructor body, so the connection already holds its
     * back-reference to this client before any bind can start.
     */
    private ServiceConnection connection = new DownloadServiceConnection(this);
    /**
     * Holds the binder proxy set by DownloadServiceConnection. Null means not bound; isBusy,
     * bindService and ServiceTask.run all test this field.
     */
    RPPIDownloadService service;
    /**
     * Posted 15 * 1000 = 15000 ms after each bind that starts while unbound. UnbindRetryTask posts
     * it at once when a retried bind fails.
     */
    Runnable timeoutTask;

    private DownloadServiceClient() {
        this.timeoutTask = new FallbackSwitchRunnable(this);
    }

    static DownloadServiceClient getInstance() {
        synchronized (DownloadServiceClient.class) {
            if (instance == null) {
                instance = new DownloadServiceClient();
            }
            return instance;
        }
    }

    @Override
    public final TaskManager.RetryableAction setMaxTask(int type) {
        return new SetMaxTaskTask(this, type);
    }

    @Override
    public final TaskManager.RetryableAction startTask(long id) {
        return new StartTaskTask(this, id);
    }

    @Override
    public final TaskManager.RetryableAction changeSourceType(long id, int type) {
        return new ChangeSourceTypeTask(this, id, type);
    }

    @Override
    public final TaskManager.RetryableAction deleteTask(long id, int state, boolean autoDelete) {
        return new DeleteTask(this, id, state, autoDelete);
    }

    @Override
    public final TaskManager.RetryableAction resetFreeFlowTask(long id, RPPDTaskInfo info) {
        return new ResetFreeFlowTask(this, id, info);
    }

    @Override
    public final TaskManager.RetryableAction createTask(RPPDTaskInfo info) {
        return new CreateTaskTask(this, info);
    }

    @Override
    public final TaskManager.RetryableAction createBatchTask(List<RPPDTaskInfo> tasks) {
        return new CreateBatchTask(this, tasks);
    }

    @Override
    public final TaskManager.RetryableAction deleteBatchTasks(List<RPPDTaskInfo> ids, int type, boolean autoResume) {
        return new DeleteBatchTask(this, ids, type, autoResume);
    }

    @Override
    public final TaskManager.RetryableAction setNetworkPolicy(boolean wifiOnly, boolean manual,
        boolean notifyOnChange) {
        return new SetWifiOnlyTask(this, wifiOnly, manual, notifyOnChange);
    }

    @Override
    public final void requestTaskList() {
        new Thread(new BindRetryTask(this)).start();
    }

    @Override
    public final TaskManager.RetryableAction restartTask(long id) {
        return new RestartTaskTask(this, id);
    }

    @Override
    public final TaskManager.RetryableAction restartNewTask(RPPDTaskInfo info) {
        return new RestartNewTaskTask(this, info);
    }

    @Override
    public final TaskManager.RetryableAction stopBatchTasks(List<RPPDTaskInfo> ids) {
        return new StopBatchTask(this, ids);
    }

    @Override
    public final boolean isBusy() {
        if (service != null)
            return true;
        else
            return false;
    }

    @Override
    public final TaskManager.RetryableAction initTaskList() {
        return new RequestListTask(this);
    }

    @Override
    public final TaskManager.RetryableAction cancelTask(long id) {
        return new StopTask(this, id);
    }

    /**
     * Returns true both when already bound, where nothing is done, and when the bind and start
     * calls return without throwing. It returns false only if an exception is caught.
     */
    final boolean bindService() {
        try {
            // 保证重复bind不会出错
            if (this.service == null) {
                // 15秒超时检测线程
                PPApplication.removeCallbacks(this.timeoutTask);
                PPApplication.postDelayed(this.timeoutTask, 15 * 1000);
                // bind service
                Context ctx = PPApplication.getAppContext().getApplicationContext();
                Intent intent = new Intent(ctx, RPPDBindService.class);
                ctx.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
                // Starting the service as well as binding it keeps it running on its own after
                // this binding ends, per the Android service lifecycle.
                ctx.startService(intent);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Base class for every remote request. Being inner, it reads the client's service field
     * directly, so all tasks see the same binding.
     */
    abstract class ServiceTask extends TaskManager.RetryableAction {

        ServiceTask() {
        }

        abstract void execute() throws RemoteException;

        @Override
        public final void prepare() {
            DownloadServiceClient.this.service = null;
            DownloadServiceClient.this.bindService();
        }

        @Override
        public void run() {
            try {
                if (DownloadServiceClient.this.isBusy()) {
                    execute();
                } else {
                    pending = true;
                }
            } catch (RemoteException e) {
                pending = true;
            }
        }
    }
}
