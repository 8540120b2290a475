/*
 * Contract for receivers of download task events: single and batch additions and deletions, state,
 * size and info changes, fetched lists and generic numbered events, plus registering and
 * unregistering RPPIDownloadCallBack callbacks. DownloadEventBroadcaster implements it by sending
 * each event out as an intent command.
 */
package com.lib.downloader.callback;

import android.os.Bundle;

import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.info.RPPDTaskInfo;

import java.util.List;

public interface DTaskEventListener {
   void onEventDispatched(int event, Bundle params);

   void onTaskAdded(RPPDTaskInfo info, int resCode);

   void onTaskInfoChanged(RPPDTaskInfo info);

   void onTaskInfoListFetched(List<RPPDTaskInfo> list);

   void onTaskListAdded(List<RPPDTaskInfo> successList, List<RPPDTaskInfo> failedList);

   void onTaskListDeleted(List<RPPDTaskInfo> list, int hashCode);

   void onTaskDSizeChanged(RPPDTaskInfo info);

   void onTaskDeleted(RPPDTaskInfo info, int hashCode);

   void onTaskStateChanged(RPPDTaskInfo info);

   boolean registerCallback(RPPIDownloadCallBack callBack);

   boolean unregisterCallback(RPPIDownloadCallBack callBack);
}
