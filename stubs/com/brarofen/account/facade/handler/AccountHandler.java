package com.brarofen.account.facade.handler;

import android.net.Uri;

import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;
import com.lib.http.data.HttpBaseData;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.request2.BaseHttpRequest;
import com.pp.assistant.z.ServerConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain stand-in for the account SDK's request handlers (the maker's SDK, on no registry): each
 * handler posts its request's arguments, form-encoded, to its account endpoint and reads the JSON
 * reply into its data class. It signs no one in by itself; only a server's reply can. The
 * endpoints' placeholder host gives way to the app's server setting (ServerConfig.BASE_URL,
 * pp.server.url): the path stays, so LOGIN_URL goes to BASE_URL + "/v4/api/login".
 */
public abstract class AccountHandler extends BaseHttpRequest {
    /** The error a reply that cannot be read gives. */
    public static final int ERROR_BAD_REPLY = -1610612732;

    private final String url;
    private final Class<? extends HttpResultData> resultType;

    protected AccountHandler(LoadingItem params, String pageName, String moduleName, String url,
            Class<? extends HttpResultData> resultType) {
        super(params, pageName, moduleName);
        this.url = url;
        this.resultType = resultType;
    }

    @Override
    public String getHttpRequestUrl() {
        return ServerConfig.BASE_URL + Uri.parse(url).getPath();
    }

    /** The body is form-encoded. */
    @Override
    public boolean isEncryptByM9() {
        return true;
    }

    @Override
    public byte[] getRequestBytes() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, Object> arg : mArgs.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(arg.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(arg.getValue()), "UTF-8"));
            }
            return body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    @Override
    public HttpBaseData setResponseBytes(byte[] responseBytes) {
        try {
            HttpResultData data = mGson.fromJson(new String(responseBytes, "UTF-8"), resultType);
            if (data == null) {
                return new HttpErrorData(ERROR_BAD_REPLY);
            }
            if (data instanceof AccountResponseData) {
                ((AccountResponseData) data).feed();
            }
            return data;
        } catch (Exception e) {
            return new HttpErrorData(ERROR_BAD_REPLY);
        }
    }
}
