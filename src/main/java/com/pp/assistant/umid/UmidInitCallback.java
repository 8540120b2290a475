package com.pp.assistant.umid;

import android.text.TextUtils;

import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;

/**
 * Receives the result of IUMIDComponent.initUMID. A UMID that came back is stored and handed on;
 * on a failure the stored one of an earlier run is used and the error reported.
 */
final class UmidInitCallback implements IUMIDInitListenerEx {

    private final UmidHolder holder;
    private final UmidResultListener listener;

    UmidInitCallback(UmidHolder holder, UmidResultListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onUMIDInitFinishedEx(String umid, int resultCode) {
        if (resultCode == 200 && !TextUtils.isEmpty(umid)) {
            holder.save(umid);
            listener.onUmid(umid);
        } else {
            UmidErrorReporter.report(3, resultCode);
            String stored = holder.get();
            if (!TextUtils.isEmpty(stored)) {
                listener.onUmid(stored);
            }
        }
    }
}
