/*
 * Binds one argument to an owning task so an executor can later call processArg, with no
 * cancellation check first.
 */
package com.lib.common.async;

final class ArgRunnable implements Runnable
{
  final Object arg;
  final BaseAsyncTask<?, ?, ?> owner;

  ArgRunnable(BaseAsyncTask<?, ?, ?> baseTask, Object arg)
  {
    this.owner = baseTask;
    this.arg = arg;
  }

  public final void run()
  {
    this.owner.processArg(this.arg);
  }
}
