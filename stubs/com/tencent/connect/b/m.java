package com.tencent.connect.b;

import android.app.Activity;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.a.f;
import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ open SDK's auth (shrunk name "m"; the SDK is not on any registry). QQ
 * sign-in is a service of its maker and is not rebuilt: the token never becomes valid and a
 * login reports to its listener that QQ sign-in is not available.
 */
public class m {

    public final String appId;

    public final QQToken a_3 = new QQToken();

    final android.content.Context context;

    public m(String appId, android.content.Context context) {
        this.appId = appId;
        this.context = context;
    }

    /**
     * Login with the given scope.
     */
    public void a(Activity activity, String scope, IUiListener listener) {
        f.c("openSDK_LOG.QQAuth", "login not available, scope " + scope);
        if (listener != null) {
            listener.onError(-1, "QQ sign-in is not available");
        }
    }
}
