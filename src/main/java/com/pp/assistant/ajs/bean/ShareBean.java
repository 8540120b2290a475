/*
 * Share request or result: the channel id, name and result code, plus image, URL, title, content
 * and a free object to share. Two static defaults are resolved once when the class loads, each
 * taken from the cloud page URLs and falling back to a fixed address when that entry is null.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.lib.common.bean.PageUrlBean;
import com.lib.common.tool.config.CloudConfig;

public class ShareBean extends BaseBean {
    //id代表哪个分享渠道
    @SerializedName("id")
    public int id;
    //分享渠道返回码
    @SerializedName("result")
    public int result;
    //分享渠道名称
    @SerializedName("name")
    public String name;
    @SerializedName("imgUrl")
    public String imgUrl;
    //分享的url
    @SerializedName("url")
    public String url;
    //分享的title
    @SerializedName("title")
    public String title;
    //分享内容
    @SerializedName("content")
    public String content;
    //分享对象
    @SerializedName("obj")
    public Object obj;

    public static final String RECOMMAND_PP_ICON_URL;
    public static final String RECOMMAND_PP_URL;

    static {
        String tmp;
        PageUrlBean pageUrlBean = CloudConfig.getPageUrls();
        if ( null != pageUrlBean.RECOMMAND_PP_URL ) {
            tmp = pageUrlBean.RECOMMAND_PP_URL;
        } else {
            tmp = "https://www.appstore.example/";
        }
        RECOMMAND_PP_URL = tmp;

        // The config is read a second time for the icon; both reads happen only once per class
        // load, so later config changes do not reach these constants.
        PageUrlBean pageUrlBean2 = CloudConfig.getPageUrls();
        if ( null != pageUrlBean2.RECOMMAND_PP_ICON_URL ) {
            tmp = pageUrlBean2.RECOMMAND_PP_ICON_URL;
        } else {
            tmp = "http://artworks.appstore.example/fs08/2016/10/26/2/110_baa284658e49d26f4a75825a36abc6e1_con.png";
        }
        RECOMMAND_PP_ICON_URL = tmp;
    }
}
