/*
 * Lets Android rebuild PagerSlidingTabStrip.SavedState from a Parcel, and allocate arrays of it,
 * when saved view state is restored.
 */
package com.pp.assistant.view.tabcontainer;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
    @Override
    public final PagerSlidingTabStrip.SavedState createFromParcel(Parcel parcel) {
        return new PagerSlidingTabStrip.SavedState(parcel);
    }

    @Override
    public final PagerSlidingTabStrip.SavedState[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
