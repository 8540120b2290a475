/*
 * Local document record naming an app, its package and APK path, the document's path and name, and
 * an isOldBean marker. Equality follows the document path alone.
 */
package com.pp.assistant.bean.resource.doc;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

/**
 * 本地的文档BEAN
 */
public class LocalDocBean extends BaseBean {

    @SerializedName("appName")
    public String appName;
    
    @SerializedName("packageName")
    public String packageName;
    
    @SerializedName("apkPath")
    public String apkPath;
    
    @SerializedName("docPath")
    public String docPath;
    
    @SerializedName("docName")
    public String docName;
    
    /**
     * 自定义字段，判断是不是旧版本的bean
     */
    @SerializedName("isOldBean")
    public boolean isOldBean;
    
    @Override
    public boolean equals(Object o){
        if (o instanceof LocalDocBean) {
            // TextUtils.equals treats two nulls as equal, so two beans that both lack a docPath
            // compare equal.
            return TextUtils.equals(((LocalDocBean)o).docPath, this.docPath);
        }
        return super.equals(o);
    }
}
