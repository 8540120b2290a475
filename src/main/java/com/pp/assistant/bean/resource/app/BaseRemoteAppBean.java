/*
 * Adds app identity (package name, version code, version name and download URL) to the remote
 * resource base and carries it through parcels after the parent's fields. equals compares against
 * a package-name string, a LocalAppBean or an UpdateAppBean, and defers to the parent's equality
 * for any other argument.
 */
package com.pp.assistant.bean.resource.app;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

/**
 * 此类为远程app 类，来自远程服务器的app数据，其解析都继承此类
 */
public abstract class BaseRemoteAppBean extends BaseRemoteResBean {

	private static final long serialVersionUID = -7457213960410788105L;

	/** 包名 */
    public String packageName;
    
    /** 版本号 */
    public int versionCode;
    
    /** 版本名字 */
    public String versionName;

	/** 下载地址 */
    @SerializedName(value = "downloadUrl")
    public String dUrl;
    
    @Override
    public void readFromParcel(Parcel source) {
        // Reads in the order writeToParcel writes: parent fields, then packageName, versionCode,
        // versionName and dUrl. Changing one side without the other shifts every later value.
        super.readFromParcel(source);
        packageName = source.readString();
        versionCode = source.readInt();
        versionName = source.readString();
        dUrl = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(dUrl);
    }
    
    @Override
    public boolean equals(Object o) {
        // A bare String is treated as a package name; when this bean has no package name, the
        // parent decides instead.
        if(o instanceof String){
            if(TextUtils.isEmpty(packageName))
            	return super.equals(o);
            else
        		return this.packageName.equals(o);
        }
        else if(o instanceof LocalAppBean){
            String oPkgName = ((LocalAppBean)o).packageName;
            // Package names are compared only when both sides have one; otherwise the parent's
            // equality applies.
            if(TextUtils.isEmpty(this.packageName)||TextUtils.isEmpty(oPkgName)){
            	return super.equals(o);
            }
        	return this.packageName.equals(oPkgName);
        }
        else if(o instanceof UpdateAppBean){
            // Update beans match on uniqueId alone, so package name and version play no part in
            // the result.
            if(this.uniqueId == ((UpdateAppBean)o).uniqueId)
                return true;
            return false;
        }
        else
        	return super.equals(o);
    }

    @Override
    public String toString() {
        return "BaseRemoteAppBean [packageName=" + packageName
                + ", versionCode=" + versionCode + ", versionName="
                + versionName + ", dUrl=" + dUrl + "]";
    }
    
}
