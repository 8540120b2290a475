/*
 * Keeps up to 30 reusable objects in a circular buffer guarded by the instance lock. acquire takes
 * from head and falls back to create() when empty, and release appends at (head + count) mod 30.
 * The constructor fills ten items from create(), which runs before any subclass fields are set.
 */
package com.lib.common.collect;

public abstract class ObjectPool<T>
{
  private int count;
  private int head;
  private final Object[] items;

  public ObjectPool()
  {
    this.items = new Object[30];
    this.count = 0;
    this.head = 0;
    for (int i = 0; i < 10; i++)
      release(create());
  }

  public abstract T create();

  public final void release(T item)
  {
    synchronized (this)
    {
      // A full pool drops the released item.
      if (this.count < this.items.length)
      {
        Object[] slots = this.items;
        int start = this.head;
        int oldCount = this.count;
        this.count = (oldCount + 1);
        // Example: head 28, count 3 writes slot (28 + 3) % 30 = 1.
        slots[((start + oldCount) % this.items.length)] = item;
      }
      return;
    }
  }

  public final T acquire() {
    synchronized (this) {
      if (this.count > 0) {
        Object item = this.items[this.head];
        this.items[this.head] = null;
        this.head = ((1 + this.head) % this.items.length);
        this.count = (-1 + this.count);
        return  (T)item ;
      }
      return create();
    }
  }

  public final void barrier()
  {
    // only takes and releases the pool's monitor
    synchronized (this)
    {
    }
  }
}
