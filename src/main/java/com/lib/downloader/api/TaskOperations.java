/*
 * Declares boolean-returning operations that change download tasks: state changes for one task or
 * a list, list replacement, removal and pausing.
 */
package com.lib.downloader.api;

import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

public interface TaskOperations {
    boolean setState(RPPDTaskInfo task, int state);

    boolean setStateAll(List<RPPDTaskInfo> list, int i);

    boolean replaceTasks(List<RPPDTaskInfo> added, List<RPPDTaskInfo> all);

    boolean remove(RPPDTaskInfo task);

    boolean removeWithMode(RPPDTaskInfo task, int i);

    boolean pause(RPPDTaskInfo task);
}
