package com.alibaba.wireless.security.open.umid;

import com.alibaba.wireless.security.open.SecException;

/**
 * Stand-in for SecurityGuard's UMID component type: starts getting the device token, reporting
 * to the listener. The stand-in SecurityGuardManager hands out none.
 */
public interface IUMIDComponent {
    void initUMID(int environment, IUMIDInitListenerEx listener) throws SecException;
}
