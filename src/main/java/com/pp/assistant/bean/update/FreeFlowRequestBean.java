/*
 * A request description read from JSON: headers, url, method, timeout and a content body. It can
 * be passed through a Parcel or through Java serialization. joinHeaders flattens the header map
 * into a single string.
 */
package com.pp.assistant.bean.update;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FreeFlowRequestBean implements Parcelable, Serializable {

    private static final long serialVersionUID = 7158656063090117181L;

    private static final String TAG = "FreeFlowRequestBean";

    @SerializedName("headers")
    public Map<String, String> headers;

    @SerializedName("url")
    public String url;

    @SerializedName("method")
    public String method;

    @SerializedName("timeout")
    public int timeout;

    @SerializedName("content")
    public String content;

    public final String joinHeaders() {
        if (headers == null || headers.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                continue;
            }

            // The separator goes only before the second and later pairs that are kept, so skipped
            // pairs leave no stray @@ at either end.
            if (builder.length() > 0) {
                builder.append("@@");
            }
            builder.append(name);
            builder.append("==");
            builder.append(value);
        }
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FreeFlowRequestBean> CREATOR
            = new Parcelable.Creator<FreeFlowRequestBean>() {
        public FreeFlowRequestBean createFromParcel(Parcel in) {
            FreeFlowRequestBean bean = new FreeFlowRequestBean();
            // readMap fills a map passed in, so an empty HashMap is created first; as a result,
            // headers is never null on a bean rebuilt from a Parcel.
            bean.headers = new HashMap<String, String>();
            in.readMap(bean.headers, FreeFlowRequestBean.class.getClassLoader());
            // The remaining fields are read in the order writeToParcel writes them after the map.
            bean.url = in.readString();
            bean.method = in.readString();
            bean.timeout = in.readInt();
            bean.content = in.readString();
            return bean;
        }

        public FreeFlowRequestBean[] newArray(int size) {
            return new FreeFlowRequestBean[size];
        }
    };

    public FreeFlowRequestBean() {
    }

    @Override
    public String toString() {
        return "FreeFlowRequestBean [headers=" + headers + ", url=" + url + ", method=" + method 
                + ", timeout=" + timeout + ", content=" + content + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map must go first because createFromParcel reads it first; the four scalar fields
        // follow in a fixed order.
        dest.writeMap(headers);
        dest.writeString(url);
        dest.writeString(method);
        dest.writeInt(timeout);
        dest.writeString(content);
    }
}
