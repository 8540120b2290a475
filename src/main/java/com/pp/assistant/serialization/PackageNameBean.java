package com.pp.assistant.serialization;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * app包名Bean
 */
public class PackageNameBean implements Serializable {

    // 包名
    @SerializedName("pkgName")
    String packageName;
}
