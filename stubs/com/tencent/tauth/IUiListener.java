package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's result listener (the SDK is not on any registry).
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(int code, String message);

    void onCancel();
}
