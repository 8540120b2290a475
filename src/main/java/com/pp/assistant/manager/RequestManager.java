package com.pp.assistant.manager;

import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.TaskInfo;

/**
 * Sends the app's requests through HttpTaskManager, without waiting for the answer; the listener
 * (which may be null) gets it. Each method returns the request's task, or null when it was not
 * sent.
 */
public final class RequestManager {

    private static final RequestManager instance = new RequestManager();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return instance;
    }

    public TaskInfo sendRequest(LoadingInfo loadingInfo, HttpTaskManager.LoadingListener listener) {
        return HttpTaskManager.getInstance().submit(loadingInfo, listener, false);
    }

    public TaskInfo submit(LoadingInfo loadingInfo, HttpTaskManager.LoadingListener listener) {
        return sendRequest(loadingInfo, listener);
    }

    public TaskInfo request(LoadingInfo loadingInfo, HttpTaskManager.LoadingListener listener) {
        return sendRequest(loadingInfo, listener);
    }
}
