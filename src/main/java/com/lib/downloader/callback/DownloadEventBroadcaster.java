/*
 * Turns each task event into an intent command sent to two callback services. Each listener method
 * wraps its arguments in an IntentFiller and calls sendCommand. sendCommand builds one intent per
 * service, stamps the command name on it, lets the filler add the extras and starts the service.
 * If anything throws, the same command and filler are sent again five seconds later. Fetched task
 * lists are split into chunks of 60, and only the last chunk is flagged. The callback registration
 * methods keep no state.
 */
package com.lib.downloader.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.downloader.RPPDCBMainService;
import com.lib.downloader.RPPDCBRemoteService;
import com.lib.downloader.aidl.RPPIDownloadCallBack;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;

import java.util.ArrayList;
import java.util.List;

public final class DownloadEventBroadcaster implements DTaskEventListener {
   /**
    * Created lazily, and only inside getInstance while the class lock is held.
    */
   private static DownloadEventBroadcaster instance;

   private DownloadEventBroadcaster() {
   }

   /**
    * Sends one chunk as an onDTaskInfoListFetched command. The filler keeps a reference to the
    * list itself, not a copy.
    */
   private void dispatchTaskList(List<RPPDTaskInfo> list, boolean isLast) {
      ListFetchedFiller filler = new ListFetchedFiller(this, list, isLast);
      sendCommand("onDTaskInfoListFetched", filler);
   }

   public static DownloadEventBroadcaster getInstance() {
      DownloadEventBroadcaster result;
      synchronized(DownloadEventBroadcaster.class) {
         if(instance == null) {
            instance = new DownloadEventBroadcaster();
         }

         result = instance;
      }

      return result;
   }

   // sends the command to both the main and the remote callback service, retrying after 5 s on failure
   public static void sendCommand(String command, DownloadEventBroadcaster.IntentFiller filler) {
      // One try block covers both deliveries. If the remote start fails after the main start
      // succeeded, the retry resends to both services, so the main service receives the command
      // again.
      try {
         Context context = PPApplication.getAppContext().getApplicationContext();
         Intent mainIntent = new Intent(context, RPPDCBMainService.class);
         mainIntent.putExtra("command", command);
         // With a null filler, the intent carries only the command name.
         if(filler != null) {
            filler.fill(mainIntent);
         }

         context.startService(mainIntent);
         Intent remoteIntent = new Intent(context, RPPDCBRemoteService.class);
         remoteIntent.putExtra("command", command);
         if(filler != null) {
            filler.fill(remoteIntent);
         }

         context.startService(remoteIntent);
      } catch (Exception e) {
         // The retry calls sendCommand again. While the failure persists, it reschedules itself
         // every five seconds with no limit.
         RetryCommandRunnable retry = new RetryCommandRunnable(command, filler);
         PPApplication.postDelayed(retry, 5000L);
      }
   }

   @Override
   public final void onEventDispatched(int event, Bundle params) {
      EventFiller filler = new EventFiller(this, event, params);
      sendCommand("onDTaskEventDispatch", filler);
   }

   @Override
   public final void onTaskAdded(RPPDTaskInfo info, int resCode) {
      TaskAddedFiller filler = new TaskAddedFiller(this, info, resCode);
      sendCommand("onDTaskAdded", filler);
   }

   @Override
   public final void onTaskInfoChanged(RPPDTaskInfo info) {
      InfoChangedFiller filler = new InfoChangedFiller(this, info);
      sendCommand("onDTaskInfoChanged", filler);
   }

   @Override
   public final void onTaskInfoListFetched(List<RPPDTaskInfo> list) {
      // large lists are sent in chunks of 60 tasks, the last chunk is flagged
      List<RPPDTaskInfo> chunk = new ArrayList<RPPDTaskInfo>();

      // Example: 130 tasks go out as 60 and 60 with isLast false, then 10 with isLast true. 120
      // tasks end with an empty chunk flagged last. An empty list sends only that empty last
      // chunk.
      for(int i = 0; i < list.size(); ++i) {
         chunk.add(list.get(i));
         if(chunk.size() >= 60) {
            this.dispatchTaskList(chunk, false);
            chunk.clear();
         }
      }

      // This runs even when the loop ended on a full chunk, so every fetch sends exactly one
      // message with isLast true.
      this.dispatchTaskList(chunk, true);
   }

   @Override
   public final void onTaskListAdded(List<RPPDTaskInfo> successList, List<RPPDTaskInfo> failedList) {
      ListAddedFiller filler = new ListAddedFiller(this, successList, failedList);
      sendCommand("onDTaskListAdded", filler);
   }

   @Override
   public final void onTaskListDeleted(List<RPPDTaskInfo> list, int hashCode) {
      ListDeletedFiller filler = new ListDeletedFiller(this, list, hashCode);
      sendCommand("onDTaskListDeleted", filler);
   }

   @Override
   public final boolean registerCallback(RPPIDownloadCallBack callBack) {
      // Nothing is stored, and the result is true for any callback, including null.
      return true;
   }

   @Override
   public final void onTaskDSizeChanged(RPPDTaskInfo info) {
      DSizeChangedFiller filler = new DSizeChangedFiller(this, info);
      sendCommand("onDTaskDSizeChanged", filler);
   }

   @Override
   public final void onTaskDeleted(RPPDTaskInfo info, int hashCode) {
      TaskDeletedFiller filler = new TaskDeletedFiller(this, info, hashCode);
      sendCommand("onDTaskDeleted", filler);
   }

   @Override
   public final void onTaskStateChanged(RPPDTaskInfo info) {
      StateChangedFiller filler = new StateChangedFiller(this, info);
      sendCommand("onDTaskStateChanged", filler);
   }

   @Override
   public final boolean unregisterCallback(RPPIDownloadCallBack callBack) {
      return true;
   }

   /**
    * Lets each event add its own extras. fill() is called once on each of the two intents that
    * sendCommand builds.
    */
   interface IntentFiller {
      void fill(Intent intent);
   }
}
