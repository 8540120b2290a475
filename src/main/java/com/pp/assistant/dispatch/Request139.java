/*
 * Makes the inherited request read its answer into BackupInfoData rather than the parent's default
 * result.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.BackupInfoData;

import java.lang.reflect.Type;

/**
 * Command 139: the cloud backup.
 */
final class Request139 extends JsonRequest {

    Request139(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The type is not generic, so its class literal serves as the Type.
        return BackupInfoData.class;
    }
}
