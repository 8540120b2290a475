/*
 * Makes run block after doWork until some caller signals completion with setFinished(true), using
 * this object's monitor for the wait and the notify.
 */
package com.lib.common.async;

public abstract class WaitableTask
  implements Runnable
{
  private volatile boolean finished = false;

  public abstract void doWork();

  public final void setFinished(boolean finished)
  {
    this.finished = finished;
    if (finished)
      synchronized (this)
      {
        notify();
        return;
      }
  }

  public final void run()
  {
    setFinished(false);
    doWork();
    // Blocks until setFinished(true) is called.
    synchronized (this)
    {
      // Looping on the volatile flag covers spurious wakeups and a setFinished(true) made inside
      // doWork before waiting starts.
      while (!finished)
      {
        try
        {
          wait(0L);
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
  }
}
