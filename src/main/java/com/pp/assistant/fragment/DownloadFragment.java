/*
 * Shows the download store's tasks as a list that stays in step with the store. The fragment
 * registers itself as a task listener when created and unregisters when destroyed. Every task
 * callback ignores its arguments and calls onTasksChanged, which reloads the current frame from
 * the store through loadFrame. loadFrame hands the tasks to the frame's list adapter, or reports
 * failure when there are none. Taps and long presses read the task from the bundle or the view
 * tag, then either show a delete dialog or toggle the row's expanded view through
 * DownloadManagerAdapter.
 */
package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;

import com.lib.downloader.api.TaskOperations;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.DownloadManagerAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.config.DialogHelper;

import java.util.List;

/**
 * The download tasks the download service keeps, unfinished first as the store lists them, in
 * download manager rows; the list follows the store's tasks as they are added, change state or
 * are deleted. A long press on a row opens its delete bar, a tap closes it; delete asks first.
 */
public class DownloadFragment extends RowListFragment implements TaskOperations {

    @Override
    public CharSequence getCurrModuleName() {
        return "down";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "down_manage";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The listener is registered under key 0, the same key onDestroy removes it with; this
        // pairing stops the store from calling back into a destroyed fragment.
        TaskStore.getInstance().addTaskListener(0, this);
    }

    @Override
    public void onDestroy() {
        // Removal comes before super.onDestroy, so no store callback starts a reload while the
        // fragment is being torn down.
        TaskStore.removeTaskListener(0, this);
        super.onDestroy();
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new DownloadManagerAdapter(this, info);
    }

    /** The tasks of the store; nothing to ask the server for. */
    protected List<RPPDTaskInfo> loadTasks() {
        return TaskStore.getInstance().getTasksByType(0, 0);
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<RPPDTaskInfo> tasks = loadTasks();
        PPBaseAdapter adapter = getFrameAdapter(frameIndex);
        // An empty store ends the frame in failure with this code, and setData is not called, so
        // the adapter is not given an empty list here.
        if (tasks.isEmpty()) {
            finishLoadingFailure(frameIndex, -1610612735);
            return;
        }
        // Only a BaseListAdapter receives the tasks; with any other adapter the frame still
        // finishes as a success, but without the new data.
        if (adapter instanceof BaseListAdapter) {
            ((BaseListAdapter) adapter).setData(tasks);
        }
        finishLoadingSuccess(frameIndex);
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        switch (view.getId()) {
            case R.id.delete:
            case R.id.stat_text:
                // The tapped task travels in the bundle under "key_dialog_base_bean"; with a null
                // bundle or no task there, the switch breaks and the click goes to
                // super.processClick.
                RPPDTaskInfo task = bundle == null ? null : (RPPDTaskInfo) bundle.getParcelable("key_dialog_base_bean");
                if (task != null) {
                    // A completed task gets the delete-file message with "keep file" and "delete
                    // file" buttons; an unfinished one gets the delete-task message with "cancel"
                    // and "delete". DeleteTaskListener receives the task the dialog is about.
                    DialogHelper.showDialog(getActivity(), getString(R.string.pp_text_delete),
                            getString(task.isCompleted() ? R.string.del_file_when_dialog_message
                                    : R.string.pp_text_delete_task_message),
                            task.isCompleted() ? R.string.pp_text_keep_file : R.string.cancel,
                            task.isCompleted() ? R.string.pp_text_delete_file : R.string.pp_text_delete,
                            new DeleteTaskListener(task));
                    return true;
                }
                break;
            case R.id.select:
                // The select view carries its task in its tag; any other tag lets super handle the
                // click.
                if (view.getTag() instanceof RPPDTaskInfo) {
                    toggleExpandView((RPPDTaskInfo) view.getTag());
                    return true;
                }
                break;
            default:
                break;
        }
        return super.processClick(view, bundle);
    }

    @Override
    public boolean processLongClick(View view, Bundle bundle) {
        // A long press on a row's content toggles the same expanded view as a tap on select.
        if (view.getId() == R.id.content && view.getTag() instanceof RPPDTaskInfo) {
            toggleExpandView((RPPDTaskInfo) view.getTag());
            return true;
        }
        return super.processLongClick(view, bundle);
    }

    private void toggleExpandView(RPPDTaskInfo task) {
        // The toggle goes to the current frame's adapter; if that is not a DownloadManagerAdapter,
        // nothing happens.
        PPBaseAdapter adapter = getFrameAdapter(getCurrFrameIndex());
        if (adapter instanceof DownloadManagerAdapter) {
            ((DownloadManagerAdapter) adapter).toggleExpandView(task);
        }
    }

    /** The store's tasks changed: the rows are listed again. */
    private boolean onTasksChanged() {
        // Store callbacks can arrive after the fragment has detached or before an adapter exists;
        // in those cases the reload is skipped rather than run against a missing activity.
        if (getActivity() != null && getFrameAdapter(getCurrFrameIndex()) != null) {
            loadFrame(getCurrFrameIndex());
        }
        // Every callback below returns this false.
        return false;
    }

    @Override
    public boolean setState(RPPDTaskInfo task, int state) {
        return onTasksChanged();
    }

    @Override
    public boolean setStateAll(List<RPPDTaskInfo> list, int state) {
        return onTasksChanged();
    }

    @Override
    public boolean replaceTasks(List<RPPDTaskInfo> added, List<RPPDTaskInfo> all) {
        return onTasksChanged();
    }

    @Override
    public boolean remove(RPPDTaskInfo task) {
        return onTasksChanged();
    }

    @Override
    public boolean removeWithMode(RPPDTaskInfo task, int mode) {
        return onTasksChanged();
    }

    @Override
    public boolean pause(RPPDTaskInfo task) {
        return onTasksChanged();
    }
}
