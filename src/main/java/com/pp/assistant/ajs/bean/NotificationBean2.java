/*
 * Notification request from the page: icon URL, title, content, an HTML title, ticker text, a
 * style code, and the URL and page title to open on click.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;

public final class NotificationBean2 extends AjsDefaultBean {
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("htmlTitle")
    public String htmlTitle;
    @SerializedName("ticker")
    public String ticker;
    @SerializedName("style")
    public int style;
    @SerializedName("clickUrl")
    public String clickUrl;
    @SerializedName("clickPageTitle")
    public String clickPageTitle;

    /**
     * Debug text listing every field with style last; a null field prints as null, since
     * StringBuilder appends null that way.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("iconUrl:").append(iconUrl);
        sb.append(" title:").append(title);
        sb.append(" content:").append(content);
        sb.append(" htmlTitle:").append(htmlTitle);
        sb.append(" ticker:").append(ticker);
        sb.append(" clickUrl:").append(clickUrl);
        sb.append(" clickPageTitle:").append(clickPageTitle);
        sb.append(" style:").append(style);
        return sb.toString();
    }
}
