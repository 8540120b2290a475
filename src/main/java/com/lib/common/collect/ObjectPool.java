package com.lib.common.collect;

/**
 * Ring buffer of at most 30 idle objects, prefilled with 10 from create().
 */
public abstract class ObjectPool<T>
{
  private int count;
  private int head;
  private final Object[] items;

  public ObjectPool()
  {
    Object[] arrayOfObject = new Object[30];
    this.items = arrayOfObject;
    this.count = 0;
    this.head = 0;
    // create() runs from this constructor, before subclass fields are initialized.
    for (int i = 0; i < 10; i++)
      release(create());
  }

  public abstract T create();

  public final void release(T paramT)
  {
    synchronized (this)
    {
      // When the pool is full the released object is simply dropped.
      if (this.count < this.items.length)
      {
        Object[] arrayOfObject = this.items;
        int i = this.head;
        int j = this.count;
        this.count = (j + 1);
        // Writes just past the last item, e.g. head 28 and count 5 gives slot 3.
        arrayOfObject[((i + j) % this.items.length)] = paramT;
      }
      return;
    }
  }

  public final T acquire() {
    int i = 1;
    synchronized (this) {
      if (this.count > 0) {
        Object localObject3 = this.items[this.head];
        this.items[this.head] = null;
        this.head = ((i + this.head) % this.items.length);
        this.count = (-1 + this.count);
        return  (T)localObject3 ;
      }
      // An empty pool falls back to a fresh create() call.
      return (T) create();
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
