/*
 * Remote bean for the dialog shown on the first launch after install. It carries an entrance value
 * read from "entrance", plus the constants DELAY_TIME of 5000 and DEFAULT of 1.
 */
package com.pp.assistant.data;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

/**
 * 首次安装启动,各个渠道提供特定弹框信息的数据.
 *
 */
public class FirstInstallDialogData extends BaseRemoteResBean {

    private static final long serialVersionUID = 2879061319362973885L;

    public static final int DELAY_TIME = 5000;

    @SerializedName("entrance")
    public SerializableMarker entrance;

    /**
     * 返回对话框应该显示的文字, 当前总是返回null.
     */
    public final CharSequence getDisplayText() {

        return null;
    }

    public static final int DEFAULT = 1;
}
