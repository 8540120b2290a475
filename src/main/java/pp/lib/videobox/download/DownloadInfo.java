package pp.lib.videobox.download;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lib.common.sharedata.ShareDataManager;

/**
 * Where to get the player library's zip, as the server's settings give it (JSON under
 * "key_u3player_download"): its URL, version, size in bytes, MD5 and whether it may only come over
 * Wi-Fi.
 */
final class DownloadInfo {
    String url;
    long version;
    long size;
    String md5;
    boolean wifiOnly;

    /** Null when the server named no download. */
    static DownloadInfo fromConfig() {
        DownloadInfo info = ShareDataManager.getInstance().getObject("key_u3player_download",
                new TypeToken<DownloadInfo>() {
                }, null);
        return info == null || TextUtils.isEmpty(info.url) ? null : info;
    }
}
