/*
 * Wraps a queued runnable so that, once it finishes or throws, its executor starts the next queued
 * task.
 */
package com.lib.common.async;

final class SerialTask
  implements Runnable
{
  final Runnable task;
  final SerialExecutor serialExecutor;

  SerialTask(SerialExecutor serialExecutor, Runnable runnable)
  {
    this.serialExecutor = serialExecutor;
    this.task = runnable;
  }

  // Lets removeTask find a queued task through the wrapped runnable.
  public final boolean equals(Object o)
  {
    if ((this.task instanceof SerialExecutor.RemovableRunnable))
      return ((SerialExecutor.RemovableRunnable)this.task).matchesTask(o);
    return super.equals(o);
  }

  public final void run()
  {
    try
    {
      this.task.run();
      return;
    }
    finally
    {
      // Sits in finally so one failing task cannot stall everything queued behind it.
      this.serialExecutor.scheduleNext();
    }
  }
}
