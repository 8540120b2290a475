/*
 * Maps int keys to object values through two parallel arrays kept sorted by key, so each lookup is
 * a binary search over the first size slots. delete only marks a slot with the DELETED sentinel
 * and sets garbage, and compact later squeezes those slots out. indexOfKey, keyAt, valueAt, size
 * and toString compact first so positions and counts refer to live entries. get and delete work on
 * the uncompacted arrays and treat DELETED as absent. put keeps the arrays sorted by reusing a
 * marked slot, compacting before it grows, or shifting the tail.
 */
package com.lib.common.collect;

public final class IntSparseArray<E>
  implements Cloneable
{
  // marks a removed slot until compact() drops it
  private static final Object DELETED = new Object();
  /**
   * True from the first delete that marks a slot until compact clears it.
   */
  private boolean garbage = false;
  private int[] keys;
  /**
   * Number of used slots at the front of keys and values, counting DELETED ones until compact
   * runs.
   */
  private int size;
  private Object[] values;

  public IntSparseArray()
  {
    this(10);
  }

  public IntSparseArray(int initialCapacity)
  {
    if (initialCapacity == 0)
    {
      this.keys = ArrayUtils.EMPTY_INTS;
      this.values = ArrayUtils.EMPTY_OBJECTS;
      this.size = 0;
      return;
    }
    int capacity = ArrayUtils.idealIntArraySize(initialCapacity);
    this.keys = new int[capacity];
    this.values = new Object[capacity];
    this.size = 0;
  }

  private IntSparseArray<E> copy()
  {
    // Shallow copy: both arrays are cloned so later puts on either map leave the other alone, but
    // the value objects are shared.
    IntSparseArray copy;
    try
    {
      copy = (IntSparseArray)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      return null;
    }
    copy.keys = this.keys.clone();
    copy.values = this.values.clone();
    return copy;
  }

  /**
   * Moves live entries down in order and clears the vacated value slots. liveCount ends as the new size.
   */
  private void compact()
  {
    int oldSize = this.size;
    int liveCount = 0;
    int[] keyArray = this.keys;
    Object[] valueArray = this.values;
    for (int j = 0; j < oldSize; j++)
    {
      Object value = valueArray[j];
      if (value != DELETED)
      {
        // When j equals liveCount there is no hole yet, so nothing moves; nulling the old slot
        // drops its reference, while stale keys past size are simply ignored.
        if (j != liveCount)
        {
          keyArray[liveCount] = keyArray[j];
          valueArray[liveCount] = value;
          valueArray[j] = null;
        }
        liveCount++;
      }
    }
    this.garbage = false;
    this.size = liveCount;
  }

  @Override
  public final Object clone()
  {
    return copy();
  }

  public final void delete(int key)
  {
    // A missing key removes nothing.
    int index = ArrayUtils.binarySearch(this.keys, this.size, key);
    // Deleting an already marked slot changes nothing.
    if ((index >= 0) && (this.values[index] != DELETED))
    {
      this.values[index] = DELETED;
      this.garbage = true;
    }
  }

  public final E get(int key)
  {
    int index = ArrayUtils.binarySearch(this.keys, this.size, key);
    Object value;
    // A DELETED slot stays in the sorted arrays and the search still finds it, so it has to be
    // reported as null here.
    if ((index < 0) || (this.values[index] == DELETED))
      value = null;
    else
      value = this.values[index];
    return (E)value;
  }

  public final int indexOfKey(int key)
  {
    // Compacting first makes the returned index usable with keyAt and valueAt.
    if (this.garbage)
      compact();
    return ArrayUtils.binarySearch(this.keys, this.size, key);
  }

  public final int keyAt(int index)
  {
    if (this.garbage)
      compact();
    return this.keys[index];
  }

  public final void put(int key, E value)
  {
    int found = ArrayUtils.binarySearch(this.keys, this.size, key);
    if (found >= 0)
    {
      // Overwriting in place also revives a slot that was marked DELETED for this same key.
      this.values[found] = value;
      return;
    }
    // a negative search result encodes the insertion point
    int insertAt = ~found;
    // The insertion point lies between smaller and larger keys, so a marked slot there can take
    // the new key without shifting: keys 1,3,5 with 3 deleted, put 2 gives insertAt 1 and keys
    // 1,2,5.
    if ((insertAt < this.size) && (this.values[insertAt] == DELETED))
    {
      this.keys[insertAt] = key;
      this.values[insertAt] = value;
      return;
    }
    // Compacting only when full may free room and avoid growth; entries move, so the insertion
    // point is searched again, and XOR with all ones equals bitwise not.
    if ((this.garbage) && (this.size >= this.keys.length))
    {
      compact();
      insertAt = 0xFFFFFFFF ^ ArrayUtils.binarySearch(this.keys, this.size, key);
    }
    if (this.size >= this.keys.length)
    {
      // Grows to ArrayUtils.idealIntArraySize(size + 1) and copies every old slot before the shift
      // below.
      int newCapacity = ArrayUtils.idealIntArraySize(1 + this.size);
      int[] newKeys = new int[newCapacity];
      Object[] newValues = new Object[newCapacity];
      System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
      System.arraycopy(this.values, 0, newValues, 0, this.values.length);
      this.keys = newKeys;
      this.values = newValues;
    }
    // Shifts the tail right by one to open slot insertAt, e.g. size 4 and insertAt 1 moves 3 entries.
    if (this.size - insertAt != 0)
    {
      System.arraycopy(this.keys, insertAt, this.keys, insertAt + 1, this.size - insertAt);
      System.arraycopy(this.values, insertAt, this.values, insertAt + 1, this.size - insertAt);
    }
    this.keys[insertAt] = key;
    this.values[insertAt] = value;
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
    String result;
    if (size() <= 0)
    {
      result = "{}";
    }
    else
    {
      // 28 characters per entry is only the builder's starting capacity.
      StringBuilder builder = new StringBuilder(28 * this.size);
      builder.append('{');
      for (int i = 0; i < this.size; i++)
      {
        if (i > 0)
          builder.append(", ");
        // size() above already compacted, so keyAt and valueAt index live entries only.
        builder.append(keyAt(i));
        builder.append('=');
        Object value = valueAt(i);
        // A map that holds itself prints as "(this Map)" so appending it doesn't recurse forever.
        if (value != this)
          builder.append(value);
        else
          builder.append("(this Map)");
      }
      builder.append('}');
      result = builder.toString();
    }
    return result;
  }

  public final E valueAt(int index)
  {
    if (this.garbage)
      compact();
    return (E)this.values[index];
  }
}
