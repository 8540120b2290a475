/*
 * Supplies the user avatar URL and the login page URL from cloud config, falling back to built-in
 * defaults when a configured value is null.
 */
package com.lib.http;

import com.lib.common.bean.PageUrlBean;
import com.lib.common.tool.config.CloudConfig;

public interface HttpUrls {

    static String resolveUserIconUrl() {
        PageUrlBean pageUrlBean = CloudConfig.getPageUrls();
        return pageUrlBean.HTTP_URL_USER_ICON != null ? pageUrlBean.HTTP_URL_USER_ICON
                : "http://openapi.appstore.example/user/avatar/?id=@&size=";
    }

    static String resolveLoginUrl() {
        PageUrlBean pageUrlBean = CloudConfig.getPageUrls();
        return pageUrlBean.HTTP_URL_USER_LOGIN_OR_REGISTER != null ? pageUrlBean.HTTP_URL_USER_LOGIN_OR_REGISTER
                : "http://passport-i.appstore.example:8080/i/index.html";
    }

    /**
     * Interface fields are static final, so these are computed once at interface initialization;
     * calling the resolve methods directly reads the current config.
     */
    static String userIconUrl = resolveUserIconUrl();

    static String loginUrl = resolveLoginUrl();
}
