package com.lib.common.collect;

/**
 * Maps int keys to values using parallel arrays, with keys[0..size) kept in ascending order.
 * Removed slots hold DELETED until compact() runs.
 */
public final class IntSparseArray<E>
  implements Cloneable
{
  // marks a removed slot until compact() drops it
  private static final Object DELETED = new Object();
  private boolean garbage = false;
  private int[] keys;
  private int size;
  private Object[] values;

  public IntSparseArray()
  {
    this(10);
  }

  public IntSparseArray(int paramInt)
  {
    // A capacity of 0 uses shared empty arrays, and the first put grows them.
    if (paramInt == 0)
    {
      this.keys = ArrayUtils.EMPTY_INTS;
      this.values = ArrayUtils.EMPTY_OBJECTS;
      this.size = 0;
      return;
    }
    int i = ArrayUtils.idealIntArraySize(paramInt);
    this.keys = new int[i];
    this.values = new Object[i];
    this.size = 0;
  }

  /**
   * The key and value arrays are copied so the clone has its own storage. The values themselves
   * are shared.
   */
  private IntSparseArray<E> copy()
  {
    IntSparseArray localIntSparseArray;
    try
    {
      localIntSparseArray = (IntSparseArray)super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      return null;
    }
    localIntSparseArray.keys = ((int[])this.keys.clone());
    localIntSparseArray.values = ((Object[])this.values.clone());
    return localIntSparseArray;
  }

  /**
   * Moves live entries down in order and clears the vacated value slots. k ends as the live count.
   */
  private void compact()
  {
    int i = this.size;
    int k = 0;
    int[] arrayOfInt = this.keys;
    Object[] arrayOfObject = this.values;
    for (int j = 0; j < i; j++)
    {
      Object localObject = arrayOfObject[j];
      if (localObject != DELETED)
      {
        if (j != k)
        {
          arrayOfInt[k] = arrayOfInt[j];
          arrayOfObject[k] = localObject;
          arrayOfObject[j] = null;
        }
        k++;
      }
    }
    this.garbage = false;
    this.size = k;
  }

  @Override
  public final Object clone()
  {
    return copy();
  }

  public final void delete(int paramInt)
  {
    // The argument is used directly as an array index here, not looked up as a key.
    if (this.values[paramInt] != DELETED)
    {
      this.values[paramInt] = DELETED;
      this.garbage = true;
    }
  }

  public final E get(int paramInt)
  {
    // Does not compact, so a DELETED slot can still be found and is reported as null.
    int i = ArrayUtils.binarySearch(this.keys, this.size, paramInt);
    Object localObject;
    if ((i < 0) || (this.values[i] == DELETED))
      localObject = null;
    else
      localObject = this.values[i];
    return (E)localObject;
  }

  public final int indexOfKey(int paramInt)
  {
    // Compacting first makes the returned index line up with keyAt and valueAt. A missing key
    // gives a negative insertion point.
    if (this.garbage)
      compact();
    return ArrayUtils.binarySearch(this.keys, this.size, paramInt);
  }

  public final int keyAt(int paramInt)
  {
    if (this.garbage)
      compact();
    return this.keys[paramInt];
  }

  public final void put(int paramInt, E paramE)
  {
    int i = ArrayUtils.binarySearch(this.keys, this.size, paramInt);
    if (i >= 0)
    {
      this.values[i] = paramE;
      return;
    }
    // a negative search result encodes the insertion point
    int j = ~i;
    // A deleted slot at the insertion point can take the new key in place, since the order still
    // holds.
    if ((j < this.size) && (this.values[j] == DELETED))
    {
      this.keys[j] = paramInt;
      this.values[j] = paramE;
      return;
    }
    // Reclaiming deleted slots is tried before growing. The search must be redone because
    // compaction moves entries.
    if ((this.garbage) && (this.size >= this.keys.length))
    {
      compact();
      // XOR with 0xFFFFFFFF is the same as ~, turning the search result into the insertion index.
      j = 0xFFFFFFFF ^ ArrayUtils.binarySearch(this.keys, this.size, paramInt);
    }
    if (this.size >= this.keys.length)
    {
      int k = ArrayUtils.idealIntArraySize(1 + this.size);
      int[] arrayOfInt = new int[k];
      Object[] arrayOfObject = new Object[k];
      System.arraycopy(this.keys, 0, arrayOfInt, 0, this.keys.length);
      System.arraycopy(this.values, 0, arrayOfObject, 0, this.values.length);
      this.keys = arrayOfInt;
      this.values = arrayOfObject;
    }
    // Shifts the tail right by one to open slot j, e.g. size 4 and j 1 moves 3 entries.
    if (this.size - j != 0)
    {
      System.arraycopy(this.keys, j, this.keys, j + 1, this.size - j);
      System.arraycopy(this.values, j, this.values, j + 1, this.size - j);
    }
    this.keys[j] = paramInt;
    this.values[j] = paramE;
    this.size = (1 + this.size);
  }

  public final int size()
  {
    if (this.garbage)
      compact();
    return this.size;
  }

  @Override
  public final String toString()
  {
    String str;
    if (size() <= 0)
    {
      str = "{}";
    }
    else
    {
      // The initial capacity is an estimate of 28 characters per entry.
      StringBuilder localStringBuilder = new StringBuilder(28 * this.size);
      localStringBuilder.append('{');
      for (int i = 0; i < this.size; i++)
      {
        if (i > 0)
          localStringBuilder.append(", ");
        localStringBuilder.append(keyAt(i));
        localStringBuilder.append('=');
        Object localObject = valueAt(i);
        // Printing the array itself as a value would recurse into toString() without end.
        if (localObject != this)
          localStringBuilder.append(localObject);
        else
          localStringBuilder.append("(this Map)");
      }
      localStringBuilder.append('}');
      str = localStringBuilder.toString();
    }
    return str;
  }

  public final E valueAt(int paramInt)
  {
    if (this.garbage)
      compact();
    return (E)this.values[paramInt];
  }
}
