/*
 * App entry carrying virus-scan results: the scan status, the genuine app it is matched to, and
 * virus details. It is parsed by Gson and sent through parcels after PPAppBean's fields. Equality
 * prefers package names, and the size text combines size and version through a string resource.
 */
package com.pp.assistant.bean.resource.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.z.SummaryProvider;

public class WashAppBean extends PPAppBean implements SummaryProvider {
    private static final long serialVersionUID = 5327314986157008274L;

	/**
	 * Stays -1 until JSON or a parcel supplies a value.
	 */
	public int virusLevel = -1;
	
	@SerializedName("checkStatus")
	public int detectFlag;
	
	@SerializedName("genuineApp")
	public PPAppBean originalApp;
	
	public String virusType;
	
	public String virusName;
	
	public String virusDesc;
	
	/**
	 * Transient, so Java serialization and Gson's default settings skip it, and it is not written
	 * to the parcel either.
	 */
	public transient boolean isExpanded;
	
	public static final Parcelable.Creator<WashAppBean> CREATOR = new Parcelable.Creator<WashAppBean>() {
        public WashAppBean createFromParcel(Parcel source) {
            WashAppBean washAppBean = new WashAppBean();
            washAppBean.readFromParcel(source);
            return washAppBean;
        }

        public WashAppBean[] newArray(int size) {
            return new WashAppBean[size];
        }
    };
	
	@Override
	public boolean equals(Object o) {
	    boolean flag = false;
	    String pkgName;
	    
	    // Two wash beans with non-empty package names are equal exactly when the names match,
	    // regardless of version. If either name is empty, or o is another type, the parent's
	    // equality decides.
	    if((o instanceof WashAppBean)) {
	        pkgName = ((WashAppBean)o).packageName;
	        if(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(pkgName))
	            flag = super.equals(o);
	        else
	            flag = packageName.equals(pkgName);
	    } else {
	        flag = super.equals(o);
	    }
	    
	    return flag;
	}
	
	@Override
	public final CharSequence getSizeText() {
	    // Fills the wash size/version format string with sizeStr first and then versionName.
	    return String.format(PPApplication.getAppContext().getString(R.string.pp_format_wash_pkg_size_version), new Object[] {sizeStr, versionName});
	}
	
	@Override
	public void readFromParcel(Parcel p) {
		super.readFromParcel(p);
		detectFlag = p.readInt();
		originalApp = p.readParcelable(getClass().getClassLoader());
		virusLevel = p.readInt();
		virusType = p.readString();
		virusName = p.readString();
		virusDesc = p.readString();
		isAd = p.readInt();
	}
	
	@Override
	public String toString()
	{
	    return "WashAppBean [detectFlag=" + detectFlag + ", originalApp="
	            + originalApp + ",virusLevel=" + virusLevel + ",pkgName=" + packageName + ",virusType=" + virusType + ",virusName=" + virusName + ",isAd=" + isAd + ",virusDesc=" + virusDesc + "]";
	}
	
	@Override
	public void writeToParcel(Parcel p, int flag) {
		super.writeToParcel(p, flag);
		p.writeInt(detectFlag);
		// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE. readFromParcel restores this nested
		// bean with this class's loader at the same position.
		p.writeParcelable(originalApp, 1);
		p.writeInt(virusLevel);
		p.writeString(virusType);
		p.writeString(virusName);
		p.writeString(virusDesc);
		p.writeInt(isAd);
	}
}
