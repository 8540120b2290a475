package com.pp.assistant.manager.handler;

import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

/**
 * Updates that were downloaded silently over Wi-Fi ("fake up"): their install is offered as if
 * the user had started it, and counted under its own source.
 */
public final class FakeUpHandler {

    public static final class Holder {
        private static final FakeUpHandler INSTANCE = new FakeUpHandler();

        public static FakeUpHandler getInstance() {
            return INSTANCE;
        }
    }

    private FakeUpHandler() {
    }

    /**
     * The task is a silent Wi-Fi update whose package is complete on disk.
     */
    public boolean isFakeUpTask(long taskId) {
        RPPDTaskInfo task = TaskStore.getInstance().findTask(taskId);
        return task != null && task.isWifiUpdateCompleted();
    }

    /**
     * The update's package was already fetched silently, so installing it is a fake-up.
     */
    public static boolean shouldFakeUp(UpdateAppBean bean) {
        return bean != null && Holder.INSTANCE.isFakeUpTask(bean.uniqueId);
    }

    /**
     * A silent Wi-Fi update whose download failed.
     */
    public static boolean hasError(RPPDTaskInfo task) {
        return task != null && task.isWifiUpdated() && task.isSilentTask() && task.isError();
    }
}
