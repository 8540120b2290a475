/*
 * Runs submitted runnables one at a time: execute wraps each in a SerialTask and queues it, and
 * scheduleNext hands the next queued task to TaskExecutor's executor only when none is active.
 * Each SerialTask calls scheduleNext after its work ends, even on an exception, so the chain keeps
 * going until the queue is empty and active falls back to null. executeDefault lazily creates one
 * shared instance, and executeDelayed reaches that same instance through a DelayedExecuteRunnable
 * given to PPApplication.postDelayed.
 */
package com.lib.common.async;

import com.lib.common.collect.TaskQueue;
import com.pp.assistant.PPApplication;

import java.util.concurrent.Executor;

public final class SerialExecutor
  implements Executor
{
  private static SerialExecutor instance;
  Runnable active;
  final TaskQueue<Runnable> tasks = new TaskQueue<>();

  public static synchronized void executeDefault(Runnable runnable)
  {
    if (instance == null)
      instance = new SerialExecutor();
    instance.execute(runnable);
  }

  public static void executeDelayed(Runnable task, long delayMillis)
  {
    PPApplication.postDelayed(new DelayedExecuteRunnable(task), delayMillis);
  }

  /**
   * Counts only tasks still waiting; the running one has already been polled out of the queue.
   */
  public final boolean isEmpty()
  {
    synchronized (this)
    {
      return this.tasks.isEmpty();
    }
  }

  public final boolean removeTask(Object task)
  {
    while (true)
    {
      synchronized (this)
      {
        return this.tasks.remove(task);
      }
    }
  }

  protected final void scheduleNext()
  {
    synchronized (this)
    {
      this.active = ((Runnable)this.tasks.poll());
      if (this.active != null)
        TaskExecutor.getExecutor().execute(this.active);
      return;
    }
  }

  public final void execute(Runnable runnable)
  {
    synchronized (this)
    {
      this.tasks.offer(new SerialTask(this, runnable));
      if (this.active == null)
        scheduleNext();
      return;
    }
  }

  public static abstract interface RemovableRunnable extends Runnable
  {
    public abstract boolean matchesTask(Object task);
  }
}
