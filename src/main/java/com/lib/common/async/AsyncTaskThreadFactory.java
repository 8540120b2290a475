/*
 * Creates threads named AsyncTask #1, #2 and so on; the atomic counter gives each concurrent call
 * a distinct number.
 */
package com.lib.common.async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory
  implements ThreadFactory
{
  private final AtomicInteger threadNumber = new AtomicInteger(1);

  public final Thread newThread(Runnable runnable)
  {
    return new Thread(runnable, "AsyncTask #" + this.threadNumber.getAndIncrement());
  }
}
