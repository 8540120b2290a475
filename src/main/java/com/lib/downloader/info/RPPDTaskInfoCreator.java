/*
 * Rebuilds an RPPDTaskInfo from a Parcel by reading one Bundle into its mBundle, and allocates
 * typed arrays for the Parcelable machinery.
 */
package com.lib.downloader.info;

import android.os.Parcel;
import android.os.Parcelable;

final class RPPDTaskInfoCreator implements Parcelable.Creator<RPPDTaskInfo> {
    @Override
    public final RPPDTaskInfo createFromParcel(Parcel stream) {
        RPPDTaskInfo p = new RPPDTaskInfo();
        p.mBundle = stream.readBundle();
        return p;
    }

    @Override
    public final RPPDTaskInfo[] newArray(int size) {
        return new RPPDTaskInfo[size];
    }
}
