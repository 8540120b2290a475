/*
 * Wraps a FreeFlowRequestBean together with a request type and a mode, all read from JSON. It
 * carries them across a Parcel by writing the two ints and then nesting the request as a
 * Parcelable.
 */
package com.pp.assistant.bean.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeFlowUpdateBean implements Parcelable, Serializable {

    private static final long serialVersionUID = 667590613942819100L;

    @SerializedName("requestType")
    public int requestType;

    @SerializedName("mode")
    public int mode;

    @SerializedName("request")
    public FreeFlowRequestBean request;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FreeFlowUpdateBean> CREATOR
            = new Parcelable.Creator<FreeFlowUpdateBean>() {
        // Reads requestType, then mode, then request, in the order writeToParcel writes them.
        public FreeFlowUpdateBean createFromParcel(Parcel in) {
            FreeFlowUpdateBean bean = new FreeFlowUpdateBean();
            bean.requestType = in.readInt();
            bean.mode = in.readInt();
            // readParcelable needs a class loader that can find FreeFlowRequestBean, whose CREATOR
            // then rebuilds the nested request.
            bean.request = in.readParcelable(FreeFlowRequestBean.class.getClassLoader());
            return bean;
        }

        public FreeFlowUpdateBean[] newArray(int size) {
            return new FreeFlowUpdateBean[size];
        }
    };

    public FreeFlowUpdateBean() {
    }

    @Override
    public String toString() {
        return "FreeFlowUpdateBean [requestType=" + requestType 
                + ", mode=" + mode + ", request=" + request + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeInt(mode);
        // The flag 1 is passed on to the request's writeToParcel, which does not use its flags
        // argument.
        dest.writeParcelable(request, 1);
    }
}
