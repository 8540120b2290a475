package com.alibaba.wireless.security.open.umid;

/**
 * Stand-in for SecurityGuard's UMID listener type: told the token and the result code.
 */
public interface IUMIDInitListenerEx {
    void onUMIDInitFinishedEx(String token, int resultCode);
}
