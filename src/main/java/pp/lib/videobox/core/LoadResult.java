package pp.lib.videobox.core;

/**
 * How loading the player library ended. message may carry details of the last failure.
 */
public enum LoadResult {
    SUCCESS, NO_DOWNLOAD, NO_NETWORK, MOBILE_NETWORK, DOWNLOAD_FAILED, SIZE_ERROR, MD5_ERROR, MOVE_FAILED,
    UNZIP_FAILED, INIT_FAILED;

    public String message;
}
