/*
 * introUrl is resolved once, when the interface initializes: it comes from the cloud page-URL
 * config, or falls back to a fixed address when that field is null.
 */
package com.lib.points;

import com.lib.common.bean.PageUrlBean;
import com.lib.common.tool.config.CloudConfig;

import java.io.File;

public interface PointsConfig {
    String introUrl = loadIntroUrl();
    String storeDir = File.separator + "examplestore";

    static String loadIntroUrl() {
        PageUrlBean bean = CloudConfig.getPageUrls();
        if (bean.PP_JFB_INTRO != null) {
            return bean.PP_JFB_INTRO;
        }
        return "http://web.example/public/jifenbao_20150107/index.html";
    }
}
