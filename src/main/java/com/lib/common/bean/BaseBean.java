/*
 * Base for list item beans: carries list position and type fields, an int-keyed extras store
 * created on the first putExtra, and a separate tag map. Only listItemType takes part in parcel
 * reading and writing, and compareTo treats every pair of beans as equal.
 */
package com.lib.common.bean;

import android.os.Parcel;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class BaseBean
        implements Comparable<BaseBean>
{
    public static final int TYPE_GAME = 2;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_SELFHOOD = 4;
    public static final int TYPE_SOFT = 3;
    public int allCategoryItemType;
    public int extraInt;
    public Object extraObj1;
    public Object extraObj2;
    public Object extraObj3;
    public String extraString;
    private volatile SparseArray<Object> extras;
    public String installModule;
    public String installPage;
    public boolean isShowGuessView;
    public int listItemPostion = -1;
    public int listItemType = 0;
    public int positionNo;
    public int realItemPosition;
    Map<Integer, Object> thisIsMyTags;

    public BaseBean() {
        this.allCategoryItemType = 0;
        this.isShowGuessView = false;
        this.thisIsMyTags = new HashMap<>();
    }

    /**
     * Returns 0 for any pair, so every bean compares equal to every other.
     */
    public int compareTo(BaseBean other)
    {
        return 0;
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Null both before any putExtra call has created the store and for a key that was never
     * stored.
     */
    public Object getExtra(int key)
    {
        if (this.extras == null)
            return null;
        return this.extras.get(key);
    }

    public ByteStringPair getRandomUrl()
    {
        return null;
    }

    /**
     * Null for an unset key; tags live apart from extras, so the same int key can hold different
     * values in each.
     */
    public Object getTag(int key)
    {
        return this.thisIsMyTags.get(Integer.valueOf(key));
    }

    public boolean putExtra(int key, Object value)
    {
        return putExtra(key, value, true);
    }

    // Returns false without storing when overwrite is off and the key already holds a value.
    public boolean putExtra(int key, Object value, boolean overwrite)
    {
        if (this.extras == null)
            this.extras = new SparseArray<>();
        // A stored null reads as absent here, so even with overwrite off a key mapped to null is
        // replaced and true is returned.
        if ((!overwrite) && (this.extras.get(key) != null))
            return false;
        this.extras.put(key, value);
        return true;
    }

    /**
     * Reads only the one int that writeToParcel writes; the two must change together so the parcel
     * order stays in step.
     */
    public void readFromParcel(Parcel parcel)
    {
        this.listItemType = parcel.readInt();
    }

    public void setTag(int key, Object value)
    {
        this.thisIsMyTags.put(Integer.valueOf(key), value);
    }

    public String toString()
    {
        return "BaseBean{listItemType=" + this.listItemType + ", listItemPostion=" + this.listItemPostion + ", realItemPosition=" + this.realItemPosition + '}';
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(this.listItemType);
    }
}
