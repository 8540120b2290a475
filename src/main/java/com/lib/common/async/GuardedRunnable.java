/*
 * Passes an argument array to the owning task's processArgs, but only if the owner's cancelled
 * flag is unset when the runnable actually runs.
 */
package com.lib.common.async;

public final class GuardedRunnable implements Runnable
{
  final Object[] args;
  final BaseAsyncTask<?, ?, ?> owner;

  public GuardedRunnable(BaseAsyncTask<?, ?, ?> baseTask, Object[] args)
  {
    this.owner = baseTask;
    this.args = args;
  }

  public final void run()
  {
    if (!this.owner.cancelled.get())
      this.owner.processArgs(this.args);
  }
}
