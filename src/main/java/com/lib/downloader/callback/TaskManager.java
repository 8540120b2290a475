/*
 * Front end for download task commands, which runs them later and retries failures. Most
 * operations wrap their arguments in an ActionSupplier, post an EnqueueRunnable and return null at
 * once. drainQueue later takes one supplier, gets a RetryableAction from the backend current at
 * that moment and runs it. It requeues the supplier while the action is pending and not exhausted,
 * then posts itself again. Mode 0 and unknown values select RemoteDownloader, and mode 1 selects
 * DownloadServiceClient. switchBackend and fallbackBackend change the mode, and the batch
 * operations split lists into chunks of 60.
 */
package com.lib.downloader.callback;

import com.lib.common.collection.BoundedQueue;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.PPApplication;
import com.pp.assistant.config.AppConfig;
import com.pp.assistant.stat.report.StatReporter;

import java.util.ArrayList;
import java.util.List;

public class TaskManager implements TaskBackend {
   /**
    * Volatile so that the double-checked locking in getInstance publishes a fully built manager.
    */
   private static volatile TaskManager instance;
   public int mode = 0;
   /**
    * Replaced together with mode. Ops read it only when supplied, so ops already queued follow a
    * switch.
    */
   TaskBackend backend;
   /**
    * Pending ops, created with a bound of 10. EnqueueRunnable offers new ops here, and drainQueue
    * pushes retried ones back.
    */
   BoundedQueue<TaskManager.ActionSupplier> queue = new BoundedQueue<TaskManager.ActionSupplier>(10);

   private TaskManager() {
      StatReporter.init();
      this.backend = createBackend(this.mode);
      this.requestTaskList();
   }

   /**
    * Returns null every time. The real action is built only later, when drainQueue calls the
    * supplier.
    */
   private TaskManager.RetryableAction enqueue(TaskManager.ActionSupplier supplier) {
      PPApplication.post(new EnqueueRunnable(this, supplier));
      return null;
   }

   private static TaskBackend createBackend(int mode) {
      TaskBackend backend;
      switch(mode) {
      case 0:
         backend = RemoteDownloader.getInstance();
         break;
      case 1:
         backend = DownloadServiceClient.getInstance();
         break;
      default:
         backend = RemoteDownloader.getInstance();
      }

      return backend;
   }

   public static TaskManager getInstance() {
      if(instance == null) {
         synchronized(TaskManager.class) {
            if(instance == null) {
               instance = new TaskManager();
            }
         }
      }

      return instance;
   }

   /**
    * Switches only when the mode differs and the current backend is not busy. In every case the
    * resulting mode is still reported.
    */
   final void switchBackend(int newMode) {
      if(this.mode != newMode) {
         this.isBusy();
      }

      if(this.mode != newMode && !this.isBusy()) {
         this.mode = newMode;
         this.backend = createBackend(newMode);
         // When the task store has not loaded, an initTaskList is queued for the new backend.
         if(!TaskStore.getInstance().loaded) {
            this.initTaskList();
         }
      }

      StatReporter.recordBackend(this.mode);
   }

   @Override
   public final RetryableAction cancelTask(long taskId) {
      return this.enqueue(new CancelTaskOp(this, taskId));
   }

   /**
    * Handles at most one supplier per call and then reposts itself, so the queue drains one op per
    * posted turn. The chain stops once the queue is empty.
    */
   final void drainQueue() {
      if(!this.queue.isEmpty()) {
         TaskManager.ActionSupplier supplier = this.queue.poll();
         TaskManager.RetryableAction action = supplier.supply();

         try {
            // Exceptions from run are swallowed. Whether to retry depends only on the pending flag
            // checked below.
            action.run();
         } catch (Exception e) {
            // failures are handled by the retry logic in the finally block
         } finally {
            // The count lives on the action, so it only builds up if supply returns the same
            // object each time. Example from 0: a pending action is prepared, its supplier is
            // pushed back and the count becomes 1. At 3 it is pushed again and becomes 4. At 4
            // isExhausted is true, so the supplier is dropped and the count resets to 0.
            if(action.pending) {
               action.prepare();
               if(!action.isExhausted()) {
                  this.queue.push(supplier);
                  ++action.retries;
               } else {
                  action.retries = 0;
               }

               action.pending = false;
            }

            long delay;
            // A nonzero retry count on this action delays the next drain by one second. Otherwise
            // the next op is posted with no delay.
            if(action.retries > 0) {
               delay = 1000L;
            } else {
               delay = 0L;
            }

            PPApplication.postDelayed(new DrainQueueRunnable(this), delay);
         }
      }
   }

   /**
    * Moves to the other backend and asks it for the task list. With start-service mode enabled,
    * mode 0 becomes 1, and mode 1 or any other value becomes 0. With it disabled, the result is 1
    * every time, so 1 stays 1.
    */
   final void fallbackBackend() {
      int nextMode = 1;
      StatReporter.flush();
      int currentMode = this.mode;
      if(AppConfig.isStartServiceModeEnable()) {
         switch(currentMode) {
         case 0:
            break;
         case 1:
            nextMode = 0;
            break;
         default:
            nextMode = 0;
         }
      }

      this.mode = nextMode;
      this.backend = createBackend(this.mode);
      this.requestTaskList();
   }

   /**
    * Example: 130 tasks enqueue two CreateBatchChunkOp of 60 and one CreateBatchOp of 10. 120
    * tasks end with an empty CreateBatchOp, and an empty list enqueues only that.
    */
   @Override
   public final RetryableAction createBatchTask(List<RPPDTaskInfo> tasks) {
      // large lists are sent in chunks of 60 tasks
      List<RPPDTaskInfo> chunk = new ArrayList<RPPDTaskInfo>();

      for(int i = 0; i < tasks.size(); ++i) {
         chunk.add(tasks.get(i));
         if(chunk.size() >= 60) {
            // Copied because chunk is cleared and refilled before the queued op is supplied.
            this.enqueue(new CreateBatchChunkOp(this, new ArrayList<RPPDTaskInfo>(chunk)));
            chunk.clear();
         }
      }

      return this.enqueue(new CreateBatchOp(this, chunk));
   }

   public final RetryableAction deleteBatchTasks(List<RPPDTaskInfo> tasks, boolean flag) {
      return this.deleteBatchTasks(tasks, 0, flag);
   }

   /**
    * Uses the same 60-task chunking as createBatchTask, and every chunk's op gets the same state
    * and flag.
    */
   @Override
   public final RetryableAction deleteBatchTasks(List<RPPDTaskInfo> tasks, int state, boolean flag) {
      // large lists are sent in chunks of 60 tasks
      List<RPPDTaskInfo> chunk = new ArrayList<RPPDTaskInfo>();

      for(int i = 0; i < tasks.size(); ++i) {
         chunk.add(tasks.get(i));
         if(chunk.size() >= 60) {
            this.enqueue(new BatchChunkUpdateOp(this, new ArrayList<RPPDTaskInfo>(chunk), state, flag));
            chunk.clear();
         }
      }

      return this.enqueue(new BatchUpdateOp(this, chunk, state, flag));
   }

   @Override
   public final RetryableAction createTask(RPPDTaskInfo info) {
      return this.enqueue(new CreateTaskOp(this, info));
   }

   @Override
   public final boolean isBusy() {
      return this.backend.isBusy();
   }

   @Override
   public final RetryableAction setMaxTask(int type) {
      QueryByTypeOp op = new QueryByTypeOp(this, type);
      return this.enqueue(op);
   }

   @Override
   public final RetryableAction startTask(long taskId) {
      QueryTaskOp op = new QueryTaskOp(this, taskId);
      return this.enqueue(op);
   }

   @Override
   public final RetryableAction changeSourceType(long taskId, int state) {
      QueryTaskStateOp op = new QueryTaskStateOp(this, taskId, state);
      return this.enqueue(op);
   }

   @Override
   public final RetryableAction stopBatchTasks(List<RPPDTaskInfo> tasks) {
      // large lists are sent in chunks of 60 tasks
      List<RPPDTaskInfo> chunk = new ArrayList<RPPDTaskInfo>();

      for(int i = 0; i < tasks.size(); ++i) {
         chunk.add(tasks.get(i));
         if(chunk.size() >= 60) {
            this.enqueue(new DeleteBatchChunkOp(this, new ArrayList<RPPDTaskInfo>(chunk)));
            chunk.clear();
         }
      }

      return this.enqueue(new DeleteBatchOp(this, chunk));
   }

   @Override
   public final RetryableAction restartTask(long taskId) {
      RemoveTaskOp op = new RemoveTaskOp(this, taskId);
      return this.enqueue(op);
   }

   @Override
   public final RetryableAction restartNewTask(RPPDTaskInfo info) {
      RemoveTaskInfoOp op = new RemoveTaskInfoOp(this, info);
      return this.enqueue(op);
   }

   @Override
   public final RetryableAction initTaskList() {
      return this.enqueue(new ResumeAllOp(this));
   }

   @Override
   public final void requestTaskList() {
      // Not queued: the call goes straight to the current backend.
      this.backend.requestTaskList();
   }

   @Override
   public final RetryableAction setNetworkPolicy(boolean enabled, boolean allowMobile, boolean force) {
      SetNetworkPolicyOp op = new SetNetworkPolicyOp(this, enabled, allowMobile, force);
      return this.enqueue(op);
   }

   @Override
   public final RetryableAction resetFreeFlowTask(long taskId, RPPDTaskInfo info) {
      UpdateTaskInfoOp op = new UpdateTaskInfoOp(this, taskId, info);
      return this.enqueue(op);
   }

   @Override
   public final RetryableAction deleteTask(long taskId, int state, boolean flag) {
      UpdateTaskStateOp op = new UpdateTaskStateOp(this, taskId, state, flag);
      return this.enqueue(op);
   }

   /**
    * The result of a backend call that drainQueue runs. If pending is true after run, drainQueue
    * calls prepare and requeues the supplier until retries exceeds 3.
    */
   public abstract static class RetryableAction implements Runnable {
      int retries = 0;
      boolean pending = false;

      RetryableAction() {
      }

      abstract void prepare();

      /**
       * True once retries is greater than 3, that is, from 4 upward.
       */
      final boolean isExhausted() {
         int count = this.retries;
         return count > 3;
      }
   }

   /**
    * An op held for later. When drained, it builds its RetryableAction from the backend that is
    * current at that time.
    */
   interface ActionSupplier {
      TaskManager.RetryableAction supply();
   }
}
