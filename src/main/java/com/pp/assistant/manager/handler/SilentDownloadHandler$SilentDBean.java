/*
 * Describes silent-download settings for one package as Gson reads them: the package name, a
 * global flag, and a list of Control entries. Each entry pairs a time window with a probability.
 */
package com.pp.assistant.manager.handler;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;

import java.util.List;

class SilentDBean extends BaseBean {

        /**
         * 包名
         */
        @SerializedName("packageName")
        public String packageName;
        
        /**
         * 是否全局静默
         */
        @SerializedName("isGlobal")
        public boolean isGlobal;

        /**
         * 时间+概率
         */
        @SerializedName("control")
        public List<Control> controlList;
    }
