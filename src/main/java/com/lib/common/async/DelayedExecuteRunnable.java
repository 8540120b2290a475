/*
 * When run, queues its wrapped task on the shared serial executor instead of running it directly.
 */
package com.lib.common.async;

final class DelayedExecuteRunnable
  implements Runnable
{
  final Runnable task;

  DelayedExecuteRunnable(Runnable runnable)
  {
    this.task = runnable;
  }

  public final void run()
  {
    SerialExecutor.executeDefault(this.task);
  }
}
