/*
 * Document entry for an app, parsed by Gson from id, title, url and an embedded appBrief app bean.
 */
package com.pp.assistant.bean.resource.doc;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.bean.resource.app.PPAppBean;

/**
 * @description 应用文档bean
 */
public class AppDocBean extends BaseBean{

    @SerializedName("id")
    public int docId;
    @SerializedName("title")
    public String docName;
    @SerializedName("url")
    public String docUrl;
    @SerializedName("appBrief")
    public PPAppBean appBean;
    
    @Override
    public boolean equals(Object o){
        // Two docs are equal whenever docId matches, whatever their titles or URLs. Any other type
        // falls back to BaseBean's equals.
        if (o instanceof AppDocBean) {
          return ((AppDocBean)o).docId == docId;
        }
        return super.equals(o);
    }
}
