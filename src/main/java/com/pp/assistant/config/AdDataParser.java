package com.pp.assistant.config;

import android.net.Uri;
import android.text.TextUtils;

import com.pp.assistant.bean.resource.ad.PPAdBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the data field of ads and categories: a plain id, a link "ext://link?adType=..&id=..&data=.."
 * or a parameter list "a=1&b=2".
 */
public final class AdDataParser {

    /**
     * The id in the data: the data itself when it is a number, else its "id" parameter; null when
     * there is none.
     */
    public static Integer parseId(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String value = data.trim();
        if (!TextUtils.isDigitsOnly(value)) {
            value = parseParams(value).get("id");
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The ad that a link ad points to: its type from adType, its id from id, its data from data;
     * null without an adType.
     */
    public static PPAdBean parseLinkAd(String data) {
        Map<String, String> params = parseParams(data);
        Integer type = toInt(params.get("adType"));
        if (type == null) {
            return null;
        }
        PPAdBean bean = new PPAdBean();
        bean.type = type;
        Integer resId = toInt(params.get("id"));
        if (resId != null) {
            bean.resId = resId;
        }
        bean.data = params.get("data");
        return bean;
    }

    /**
     * The parameters after '?', or of the whole text when it has none; values are url-decoded.
     */
    public static Map<String, String> parseParams(String text) {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(text)) {
            return params;
        }
        int start = text.indexOf('?');
        String query = start >= 0 ? text.substring(start + 1) : text;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static Integer toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
