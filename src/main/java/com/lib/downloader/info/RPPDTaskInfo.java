/*
 * Holds the persistent state of one download task as typed entries in a single Android Bundle,
 * with typed getters and setters over fixed string keys and predicates that classify the task by
 * its state, resource type, source type and action type codes. The Bundle is the only thing
 * written to a Parcel or to the extend-map string, so the fields outside it last only as long as
 * the object. Those fields are the speed samples, the error messages, the handled flags, the
 * cached unique key and the business bean. URL query parsing (isBussnissUrl, parseDurlParams,
 * setDUrlParams) fills the check size, MD5, minimum SDK and pkgType entries from the download URL.
 * Path helpers derive the temp, real APK and prefix paths from the local path, so setLocalPath
 * must come before setTmpDPath() or setPrefixUrl().
 */
package com.lib.downloader.info;

import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lib.common.bean.BaseBean;
import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.common.tool.CryptoUtil;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.FileUtils2;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.config.DownloadHost;
import com.lib.downloader.config.TaskExtraKeys;
import com.lib.downloader.task.ChunkOffsets;
import com.lib.downloader.task.DownloadTask;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.huichuan.model.HuiChuanPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RPPDTaskInfo extends BaseBean implements Parcelable, DownloadHost, TaskExtraKeys {
    private static final String TAG = "RPPDTaskInfo";
    /**
     * Backing store for every persisted value. Getters and setters read and write it directly.
     * setBundle and resetDTaskInfo(RPPDTaskInfo) can make it shared with another object.
     */
    Bundle mBundle;
    private PPAppBean mBusinessBean;
    /**
     * Sliding window of recent speed samples filled by setCalculator and averaged by
     * getCalculator. It is never parceled, and calDCostTime or clearCalculator drop it.
     */
    private ChunkOffsets mCalculator;
    /**
     * Per-attempt HTTP error strings, created lazily on the first addHttpRespErrMsg and emptied by
     * clearDTmpMsg.
     */
    private List<String> mDErrMsgList;
    /**
     * The four mHandled* flags are set-once markers raised by the setHandled* methods and all
     * reset together by clearDTmpMsg. They are not stored in the Bundle.
     */
    private boolean mHandledDoSegAgain;
    private boolean mHandledDoSegAssist;
    private boolean mHandledDoSegHijack;
    private boolean mHandledSelfUpdate =false;
    /**
     * Lazily computed by getTaskUniqueKey and then cached for the life of this object.
     */
    private String mTaskUniqueKey;

    protected RPPDTaskInfo() {
        this.mHandledDoSegHijack =false;
        this.mHandledDoSegAssist =false;
        this.mHandledDoSegAgain =false;
        this.mBundle =new Bundle();
    }

    public RPPDTaskInfo(Bundle bundle) {
        this.mHandledDoSegHijack =false;
        this.mHandledDoSegAssist =false;
        this.mHandledDoSegAgain =false;
        // The Bundle is cloned, so later puts on the caller's Bundle do not reach this task.
        // Bundle.clone is a shallow copy, so mutable values inside it are still shared.
        this.mBundle =(Bundle) bundle.clone();
    }

    public static RPPDTaskInfo createDTaskInfo(){
        return new RPPDTaskInfo();
    }

    public static RPPDTaskInfo createDTaskInfo(int listItemType){
        RPPDTaskInfo taskInfo =new RPPDTaskInfo();
        // listItemType is inherited from BaseBean. It is set here on the fresh object, which
        // otherwise has an empty Bundle.
        taskInfo.listItemType = listItemType;
        return taskInfo;
    }

    /**
     * The private typed readers swallow any exception from the Bundle and return a fallback.
     * Callers therefore never see a missing or wrongly typed entry as an error.
     */
    private boolean getBoolean(String key) {
        try {
            return this.mBundle.getBoolean(key);
        } catch (Exception e) {
            return false;
        }
    }

    private float getFloat(String key) {
        try {
            return this.mBundle.getFloat(key, 0.0f);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    private int getInt(String key) {
        try {
            // Returns -1 when the key is absent but 0 if reading throws. Checks such as "== 1" or
            // "<= 0" elsewhere rely on this -1 for unset entries.
            return this.mBundle.getInt(key, -1);
        } catch (Exception e) {
            return 0;
        }
    }

    private int getInt(String key, int defaultValue) {
        try {
            return this.mBundle.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private long getLong(String key) {
        try {
            return this.mBundle.getLong(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    private String getString(String key) {
        try {
            String value = this.mBundle.getString(key);
            // Never returns null. A missing string becomes "". Getters that call mBundle.getString
            // directly, such as getCardId or getPage, can still return null.
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isBussnissUrl(String url){
        if(!TextUtils.isEmpty(url)){
            int idx = url.lastIndexOf("?");
            // idx > 0 means a URL that starts with '?' or has none is treated as having no query.
            if(idx > 0){
                int pkgType = 0;
                String params = url.substring(idx + 1);
                String paramsArgs = ShareDataManager.getInstance().getString("check_url_regex", "yingid=pp|ch=pp");
                if(!TextUtils.isEmpty(paramsArgs)){
                    String[] paramsArray = paramsArgs.split("\\|");
                    for(String argsOne : paramsArray){
                        if(params.contains(argsOne)){
                            String[] pairs = params.split("&");
                            for(String param : pairs){
                                String[] map = param.split("=");
                                if(map.length == 2 && !TextUtils.isEmpty(map[0]) && !TextUtils.isEmpty(map[1]) && "pkgType".equals(map[0])){
                                    try {
                                        pkgType = map[1]==null ? 0 : Integer.parseInt(map[1]);
                                    } catch (NumberFormatException e) { }
                                    if(pkgType > 0){
                                        return true;
                                    }else{
                                        return false;
                                    }
                                }
                            }
                            // The first marker found decides the result. The pairs are scanned
                            // once, and false is returned if no pkgType pair exists, without
                            // trying the remaining markers.
                            return false;
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns a five-slot array in the fixed order minSDK, size, md5, pkgType, data. A slot stays
     * null when its pair is absent or when no configured marker occurs in the query. The array is
     * never null.
     */
    public static String[] parseDurlParams(String url){
        String[] values = new String[5];
        if(!TextUtils.isEmpty(url)){
            int idx = url.lastIndexOf("?");
            if(idx > 0){
                String params = url.substring(idx + 1);
                String paramsArgs = ShareDataManager.getInstance().getString("check_url_regex", "yingid=pp|ch=pp");
                if(!TextUtils.isEmpty(paramsArgs)){
                    String[] paramsArray = paramsArgs.split("\\|");
                    for(String argsOne : paramsArray){
                        if(params.contains(argsOne)){
                            String[] pairs = params.split("&");
                            for(String param : pairs){
                                String[] map = param.split("=");
                                // A pair whose value itself contains '=' splits into three parts
                                // and is skipped. For example "data=a=b" leaves slot 4 null.
                                if(map.length == 2 && !TextUtils.isEmpty(map[0]) && !TextUtils.isEmpty(map[1])){
                                    if("minSDK".equals(map[0])){
                                        values[0] = map[1];
                                    }else if("size".equals(map[0])){
                                        values[1] = map[1];
                                    }else if("md5".equals(map[0])){
                                        values[2] = map[1];
                                    }else if("pkgType".equals(map[0])){
                                        values[3] = map[1];
                                    }else if("data".equals(map[0])){
                                        values[4] = map[1];
                                    }
                                }
                            }
                            return values;
                        }
                    }
                    return values;
                }
            }
        }
        return values;
    }

    /**
     * The flag is stored as 1 or 0 so that isHuichuanTask can compare it against 1.
     */
    private void setIsHuiChuan(boolean isHuiChuan, String feedbackUrl) {
        this.mBundle.putInt("is_huichuan", isHuiChuan ? 1 : 0);
        this.mBundle.putString("hc_feedback", feedbackUrl);
    }

    public void addHttpRespErrMsg(int segmentIndex, int errIndex, String errInfo) {
        if (this.mDErrMsgList == null) {
            this.mDErrMsgList = new ArrayList<>();
        }
        // Example: segment 2, error 1, text "timeout" appends "{Seg[2]#1#timeout}". getDErrMsg
        // joins the entries with no separator.
        this.mDErrMsgList.add("{Seg[" + segmentIndex + "]#" + errIndex + "#" + errInfo + "}");
    }

    public void appendHuiChuanInfo(HuiChuanPackageInfo info) {
        if (info != null) {
            setIsHuiChuan(true, info.feedbackUrl);
        }
    }

    /**
     * Accumulates elapsed seconds onto the stored cost time. Example: start 10,000 ms, now 14,500
     * ms, prior cost 2.0 gives 4.5 + 2.0 = 6.5 s. It does nothing until a positive start time is
     * set, and it also discards the speed samples.
     */
    public void calDCostTime() {
        if (getStartTime() > 0) {
            setCostTime(((float) (System.currentTimeMillis() - getStartTime())) / 1000.0f + getCostTime());
            clearCalculator();
        }
    }

    public void clearCalculator() {
        this.mCalculator = null;
    }

    public void clearDTmpMsg() {
        if (this.mDErrMsgList != null) {
            this.mDErrMsgList.clear();
        }
        this.mHandledSelfUpdate =false;
        this.mHandledDoSegHijack =false;
        this.mHandledDoSegAssist =false;
        this.mHandledDoSegAgain =false;
    }

    /**
     * The temp file is always removed. The finished file is removed, in both its local-path and
     * real-APK-path forms, only when asked or when it lives under the system data directory
     * (isRomFile).
     */
    public void deleteFiles(boolean deleteLocal) {
        FileUtils2.deleteFileOrDirectory(getTmpDPath());
        if (deleteLocal || isRomFile()) {
            FileUtils2.deleteFileOrDirectory(getRealLocalApkPath());
            FileUtils2.deleteFileOrDirectory(getLocalPath());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RPPDTaskInfo) {
            if (getUniqueId() == ((RPPDTaskInfo) obj).getUniqueId()) {
                return true;
            }
            return false;
        } else if (!(obj instanceof DownloadTask)) {
            return false;
        } else {
            if (getUniqueId() == ((DownloadTask) obj).taskInfo.getUniqueId()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Uses the same start-time test that calDCostTime uses to decide whether to accumulate.
     */
    public boolean firstCompleted() {
        return getStartTime() > 0;
    }

    public int getActionType() {
        return getInt("action_type");
    }

    public int getAdPkgType() {
        return getInt("pkgType");
    }

    public int getAppCornerMark() {
        return getInt("corner_mark");
    }

    public int getAppEventId() {
        return getInt("event_id");
    }

    public int getAppPacakgeId() {
        return getInt("app_pack_id");
    }

    /**
     * Bytes per second, since cost time is kept in seconds. Example: 13,000,000 bytes over 6.5 s
     * gives 2,000,000. When no time has been recorded, the whole file size is returned.
     */
    public long getAvgSpeed() {
        if (getCostTime() == 0.0f) {
            return getFileSize();
        }
        return (long) (((float) getFileSize()) / getCostTime());
    }

    public int getBpSupport() {
        return getInt("bp_support");
    }

    public String getBroadcastType() {
        return getString("broadcast_type");
    }

    public Bundle getBundle() {
        return this.mBundle;
    }

    /**
     * Returns null unless is_business is 1. Otherwise it builds the bean once from the current
     * Bundle values and caches it, so later setter calls are not reflected in a bean already
     * returned.
     */
    public PPAppBean getBusinessBean() {
        if (this.mBundle.getInt("is_business", 0) != 1) {
            return null;
        }
        if (this.mBusinessBean != null) {
            return this.mBusinessBean;
        }
        this.mBusinessBean = new PPAppBean();
        PPAppBean pPAppBean = this.mBusinessBean;
        if (this == null) {
            return pPAppBean;
        }
        pPAppBean.versionId = getVersionId();
        pPAppBean.versionName = getVersionName();
        pPAppBean.versionCode = getVersionCode();
        pPAppBean.dUrl = getDUrl();
        pPAppBean.sizeStr = getSizeStr();
        pPAppBean.uniqueId = getUniqueId();
        pPAppBean.vurl = getFeedbackVurl();
        pPAppBean.curl = getFeedbackStartDownloadUrl();
        pPAppBean.dfUrl = getFeedbackFinishDownloadUrl();
        pPAppBean.iurl = getFeedbackFinishInstallUrl();
        pPAppBean.feedbackParameter = getFeedbackUrlParameter();
        return pPAppBean;
    }

    /**
     * Weighted mean of the samples with weight 1 - i/n for index i, so the oldest sample (index 0)
     * weighs 1 and the newest weighs 1/n. Example: samples [100, 200] give (100·1 + 200·0.5) / 1.5
     * = 133. A larger avgSpeed replaces that result, and negatives clamp to 0. It returns 0 when
     * there are no samples.
     */
    public long getCalculator(long avgSpeed) {
        long speed = 0;
        if (this.mCalculator != null) {
            ChunkOffsets calculator = this.mCalculator;
            float avgWeight = 1.0f / calculator.offsets.size();
            float weightSum = 0.0f;
            long weightSpeedsSum = 0;
            for (int i = calculator.offsets.size() - 1; i >= 0; i--) {
                // The running sum is truncated to long on every step, so fractional parts are
                // dropped per sample rather than once at the end.
                weightSpeedsSum = (long) (weightSpeedsSum + ((float) calculator.offsets.get(i).longValue()) * (1.0f - (avgWeight * ((float) i))));
                weightSum += 1.0f - (avgWeight * ((float) i));
            }
            speed = (long) (((float) weightSpeedsSum) / weightSum);
            if (avgSpeed > speed) {
                speed = avgSpeed;
            }
            if (speed <= 0) {
                speed = 0;
            }
        }
        return speed;
    }

    public String getCardGroupId() {
        return this.mBundle.getString("card_group_id");
    }

    public String getCardId() {
        return this.mBundle.getString("card_id");
    }

    public String getCardIndex() {
        return this.mBundle.getString("card_index");
    }

    public String getCardType() {
        return this.mBundle.getString("card_type");
    }

    public String getCheckMD5() {
        return getString("md5");
    }

    public long getCheckSize() {
        return getLong("size");
    }

    public float getCostTime() {
        return getFloat("cost_time");
    }

    public String getCtrPos() {
        return this.mBundle.getString("ctr_pos");
    }

    public int getCurRetryCnt() {
        return getInt("cur_retry_cnt");
    }

    public String getDErrMsg() {
        String ret = "";
        if (this.mDErrMsgList == null) {
            return ret;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.mDErrMsgList.size(); i++) {
            sb.append(this.mDErrMsgList.get(i));
        }
        return sb.toString();
    }

    public long getDSize() {
        return getLong("d_size");
    }

    public String getDUrl() {
        return getString("d_url");
    }

    public String getData() {
        return getString("data");
    }

    public String getDownloadModule() {
        return this.mBundle.getString("module");
    }

    public String getDownloadPage() {
        return this.mBundle.getString("page");
    }

    public int getErrCode() {
        return getInt("err_code");
    }

    public String getExternalHighSpeedId() {
        return getString("ex_hs_id");
    }

    public String getF() {
        return this.mBundle.getString("f");
    }

    public String getFOfInstall() {
        return this.mBundle.getString("f_install");
    }

    public String getFeedbackFinishDownloadUrl() {
        return getString("action_feedback_download_finish");
    }

    public String getFeedbackFinishInstallUrl() {
        return getString("action_feedback_install_finish");
    }

    public String getFeedbackStartDownloadUrl() {
        return getString("action_feedback_start_download");
    }

    public String getFeedbackUrlParameter() {
        return getString("action_feedback_parameter");
    }

    public String getFeedbackVurl() {
        return getString("action_feedback_vurl");
    }

    public long getFileSize() {
        return getLong("file_size");
    }

    public String getHuichuanFeedBackUrl() {
        return this.mBundle.getString("hc_feedback");
    }

    public String getIconUrl() {
        return getString("icon_url");
    }

    public String getLocalPath() {
        return getString("local_path");
    }

    public int getMinSDK() {
        return getInt("minSDK");
    }

    public String getModule() {
        return this.mBundle.getString("module");
    }

    public String getOriCheckMd5() {
        return getString("ori_md5");
    }

    public String getOriginalURL() {
        return getString("original_url");
    }

    public String getPackageName() {
        return getString("package_name");
    }

    public String getPage() {
        return this.mBundle.getString("page");
    }

    public String getPostContent() {
        return getString("post_content");
    }

    public String getPrefixUrl() {
        return getString("prefix_url");
    }

    public float getProgress() {
        // A file size of 0 or less (unknown) yields 0 rather than dividing by zero. Example: 250
        // of 1000 bytes gives 25.0, and sizes past the total cap at 100.
        if (getFileSize() <= 0) {
            return 0.0f;
        }
        if (getDSize() >= getFileSize()) {
            return 100.0f;
        }
        return (((float) getDSize()) / ((float) getFileSize())) * 100.0f;
    }

    public float getRatio() {
        // The ratio is stored as an int scaled by 100000. Example: setRaio(0.4237f) stores 42370
        // and this returns 0.4237. An unset value (-1) or 0 reads as 1.0.
        int ratio = getInt("ratio");
        return ratio <= 0 ? 1.0f : ((float) ratio) / 100000.0f;
    }

    public String getRealLocalApkPath() {
        // For resource type 8 or a patch update, the usable file is the local path with its
        // extension replaced by ".apk" through FileUtils2.removeExtension. Otherwise it is the
        // local path itself.
        return (isPPKFile() || isPatchUpdate()) ? FileUtils2.removeExtension(getLocalPath()) + ".apk" : getLocalPath();
    }

    public String getRealOrignalUrl() {
        return getString("real_orignal_url");
    }

    public String getRealPatchUrl() {
        return getString("real_patch_url");
    }

    public String getRequestHeaders() {
        return getString("request_headers");
    }

    public String getRequestMethod() {
        // An empty or unset method defaults to "GET", so isPostRequest is true only when "POST"
        // was stored explicitly.
        String ret = getString("request_method");
        if (TextUtils.isEmpty(ret)) {
            return "GET";
        }
        return ret;
    }

    public int getRequestTimeout() {
        int timeout = getInt("request_timeout");
        // Unset (-1) or non-positive timeouts fall back to 10000.
        if (timeout <= 0) {
            return 10000;
        }
        return timeout;
    }

    public int getResId() {
        return getInt("res_id");
    }

    public int getResType() {
        return getInt("res_type");
    }

    public int getRetryCnt() {
        return getInt("retry_cnt");
    }

    public String getShowName() {
        return getString("show_name");
    }

    public int getSignMD5() {
        return getInt("sign_md5", 0);
    }

    public String getSizeStr() {
        return this.mBundle.getString("size_str");
    }

    public int getSourceType() {
        return getInt("source_type");
    }

    public String getSpeed() {
        return getString("speed");
    }

    public long getSpeedValue() {
        return getLong("speed_value");
    }

    public long getStartTime() {
        return getLong("start_time");
    }

    public int getState() {
        return getInt("state");
    }

    public int getTaskId() {
        return getInt("_id");
    }

    /**
     * MD5 hex of the local GUID, unique id and time concatenated. It is cached in a field outside
     * the Bundle, so changing the unique id or time afterwards does not change it, and a parceled
     * copy recomputes it.
     */
    public String getTaskUniqueKey() {
        if (TextUtils.isEmpty(this.mTaskUniqueKey)) {
            this.mTaskUniqueKey = CryptoUtil.md5HexOfString(DeviceInfo.getLocalGuid() + getUniqueId() + getTime());
        }
        return this.mTaskUniqueKey;
    }

    public int getThreadCnt() {
        // Defaults to 2 when unset, matching the fallback in setThreadCnt.
        return getInt("thread_cnt", 2);
    }

    public long getTime() {
        return getLong("time");
    }

    public String getTmpDPath() {
        return getString("tmp_path");
    }

    public long getUniqueId() {
        return getLong("unique_id");
    }

    public int getVersionCode() {
        return getInt("version_code", 1);
    }

    public int getVersionId() {
        return this.mBundle.getInt("version_id");
    }

    public String getVersionName() {
        return getString("version_name");
    }

    public boolean handledDoSegAgain() {
        return this.mHandledDoSegAgain;
    }

    public boolean handledDoSegAssist() {
        return this.mHandledDoSegAssist;
    }

    public boolean handledDoSegHijack() {
        return this.mHandledDoSegHijack;
    }

    public boolean handledSelfUpdate() {
        return this.mHandledSelfUpdate;
    }

    public boolean isActionFeedbackTask() {
        return getInt("is_action_feedback") == 1;
    }

    public boolean isApkFile() {
        // Resource types 0 and 1 count as APKs. isPatchUpdate and isPPResApkOrPPK build on this.
        switch (getResType()) {
            case 0:
            case 1:
                return true;
            default:
                return false;
        }
    }

    public boolean isAvatarFile() {
        return getResType() == 11;
    }

    public boolean isBpSupport() {
        return getBpSupport() == 1;
    }

    public boolean isBusinessTask() {
        return this.mBundle.getInt("is_business") == 1;
    }

    public boolean isCheckedMD5Failed() {
        return getInt("sign_md5", 0) == 2;
    }

    public boolean isCheckedMD5Successed() {
        return getInt("sign_md5", 0) == 1;
    }

    public boolean isCompleted() {
        return getState() == 4;
    }

    public boolean isDFileExist() {
        // For resource type 8 and patch updates, either the derived .apk path or the raw local
        // path counts as present.
        if (isPPKFile() || isPatchUpdate()) {
            if (FileUtils2.isPathExists(getRealLocalApkPath()) || FileUtils2.isPathExists(getLocalPath())) {
                return true;
            }
            return false;
        }
        return FileUtils2.isPathExists(getLocalPath());
    }

    public boolean isDTmpFileLost() {
        // Lost means the temp file is gone while a non-zero total size has already been recorded.
        // A task that has not yet learned its size is never reported lost.
        return !FileUtils2.isPathExists(getTmpDPath()) && getFileSize() != 0;
    }

    public boolean isDeleted() {
        return getState() == 6;
    }

    public boolean isDownloading() {
        int state = getState();
        // States 1 and 2 both count as in progress.
        if (state == 1 || state == 2) {
            return true;
        }
        return false;
    }

    public boolean isEmoji(){
        return getResType() == 12;
    }

    public boolean isError() {
        return getState() == 5;
    }

    public boolean isExternalDTask() {
        switch (getSourceType()) {
            case 3:
            case 4:
            case 5:
                return true;
            default:
                return false;
        }
    }

    public boolean isFeedbackInstallFinished() {
        return getInt("is_install_finished") == 1;
    }

    public boolean isFreeFlowDTask() {
        return getActionType() == 9;
    }

    /**
     * True only for action type 9 in state 5 with error code 22.
     */
    public boolean isFreeFlowDTaskAuthError() {
        boolean isDError;
        if (isError() && getErrCode() == 22) {
            isDError = true;
        } else {
            isDError = false;
        }
        if (!isFreeFlowDTask() || !isDError) {
            return false;
        }
        return true;
    }

    public boolean isGameOrderTask() {
        return getInt("is_game_order_task") == 1;
    }

    public boolean isGaoDeTask() {
        return getSourceType() == 5;
    }

    public boolean isHuichuanTask() {
        return this.mBundle.getInt("is_huichuan") == 1;
    }

    public boolean isNoNeedShowToList() {
        switch (getSourceType()) {
            case 1:
            case 4:
                return true;
            default:
                return false;
        }
    }

    public boolean isNotBpSupport() {
        return getBpSupport() == 2;
    }

    public boolean isNotImpactByNetwork() {
        switch (getActionType()) {
            case 9:
                return true;
            default:
                return false;
        }
    }

    public boolean isPPKFile() {
        return getResType() == 8;
    }

    public boolean isPPResApkOrPPK() {
        // Source types 3, 4 and 5 are excluded before the resource type is considered. Other
        // sources qualify with resource types 0, 1 or 8.
        switch (getSourceType()) {
            case 3:
            case 4:
            case 5:
                return false;
            default:
                if (isApkFile() || isPPKFile()) {
                    return true;
                }
                return false;
        }
    }

    public boolean isPPTask() {
        return getSourceType() == 2;
    }

    public boolean isPatchInstallable() {
        // Installable only for a patch update whose derived .apk already exists while the file at
        // the local path no longer does.
        if (!isPatchUpdate() || !FileUtils2.isPathExists(FileUtils2.removeExtension(getLocalPath()) + ".apk") || FileUtils2.isPathExists(getLocalPath())) {
            return false;
        }
        return true;
    }

    public boolean isPatchUpdate() {
        // A patch update is an APK task with a non-empty original URL. setOriginalURL stores that
        // URL only if a download URL was already set.
        return isApkFile() && !TextUtils.isEmpty(getOriginalURL());
    }

    public boolean isPostRequest() {
        return "POST".equals(getRequestMethod());
    }

    public boolean isRingFile() {
        return getResType() == 3;
    }

    public boolean isRomFile() {
        // Compares against the absolute path of Environment.getDataDirectory(). An empty local
        // path is never a ROM file.
        return getLocalPath().startsWith(Environment.getDataDirectory().getAbsolutePath());
    }

    public boolean isSelfUpdateDTask() {
        return getActionType() == 3;
    }

    public boolean isSilentTask() {
        return getSourceType() == 1;
    }

    public boolean isSingleTask() {
        return getThreadCnt() == 1;
    }

    public boolean isStopped() {
        return getState() == 3;
    }

    public boolean isUCTask() {
        return getSourceType() == 3;
    }

    public boolean isUpdateTask() {
        return getInt("is_update_task", 0) == 1;
    }

    public boolean isWallpaperFile() {
        return getResType() == 5;
    }

    public boolean isWdjDlSyncStartedTask() {
        // Status 2 is the started case. Any positive status counts for isWdjDlSyncTask.
        return this.mBundle.getInt("wdj_dl_sync_task_status", 0) == 2;
    }

    public boolean isWdjDlSyncTask() {
        return this.mBundle.getInt("wdj_dl_sync_task_status", 0) > 0;
    }

    public boolean isWifiOnly() {
        return getInt("wifi_only") == 1;
    }

    public boolean isWifiUpdateCompleted() {
        // Requires all four conditions: action type 7, state 4, source type 1, and the downloaded
        // file present on disk.
        if (!isWifiUpdated() || !isCompleted() || !isSilentTask() || !isDFileExist()) {
            return false;
        }
        return true;
    }

    public boolean isWifiUpdated() {
        return getActionType() == 7;
    }

    public boolean needAutoInstall() {
        return getActionType() == 1;
    }

    public boolean needCallbackToSourceTypeAll() {
        // Source types 0, 1 and 4 get no callback. Every other value, including unset -1, does.
        switch (getSourceType()) {
            case 0:
            case 1:
            case 4:
                return false;
            default:
                return true;
        }
    }

    public boolean needShowNotif() {
        switch (getSourceType()) {
            case 1:
                return false;
            default:
                return true;
        }
    }

    public boolean noNeedSchedule() {
        return getInt("schedule_type") == 1;
    }

    public boolean noNeedShow() {
        return getInt("show_type") == 1;
    }

    // Extend map format: "key-->value" entries joined by "<>"
    public void parseExendMap(String extend) {
        if (!TextUtils.isEmpty(extend)) {
            String value;
            Map<String, String> map = new HashMap<>();
            for (String entry : extend.split("<>")) {
                String[] keyValue = entry.split("-->");
                if (keyValue.length == 2) {
                    map.put(keyValue[0], keyValue[1]);
                }
            }
            for (String key : STRING_KEYS) {
                value = map.get(key);
                if (value != null) {
                    this.mBundle.putString(key, value);
                }
            }
            for (String key : INT_KEYS) {
                value = map.get(key);
                if (value != null) {
                    // A non-numeric value for an int key throws NumberFormatException out of this
                    // method. Any string keys already written stay in the Bundle.
                    this.mBundle.putInt(key, Integer.valueOf(value).intValue());
                }
            }
        }
    }

    /**
     * Clears progress and error fields for a fresh attempt. The state becomes 3 (the value
     * isStopped tests), the error code -1, and range support 0, which neither isBpSupport nor
     * isNotBpSupport reports. A new random ratio is drawn and wifi-only is reloaded from
     * preferences. Paths, URLs and identity are left as they are.
     */
    public void resetDTaskInfo() {
        setDSize(0);
        setFileSize(0);
        setCostTime(0.0f);
        setState(3);
        setErrCode(-1);
        setBpSupport(0);
        setSpeedValue(0);
        setCurRetryCnt(0);
        setRaio(DownloadTaskFactory.randomRatio());
        setWifiOnly(SharePrefReader.getInstance().getBoolean("wifi_only"));
    }

    public void resetDTaskInfo(RPPDTaskInfo taskInfo) {
        // Takes the other task's Bundle itself rather than a copy, so afterwards writes through
        // either object are visible to both.
        this.mBundle = taskInfo.mBundle;
    }

    public void setActionFeedback(String vurl, String startDownload, String finishDownload, String finishInstall, String paramter) {
        // Marks the task as an action-feedback task and stores all five values together, even when
        // some are null.
        this.mBundle.putInt("is_action_feedback", 1);
        this.mBundle.putString("action_feedback_vurl", vurl);
        this.mBundle.putString("action_feedback_start_download", startDownload);
        this.mBundle.putString("action_feedback_download_finish", finishDownload);
        this.mBundle.putString("action_feedback_install_finish", finishInstall);
        this.mBundle.putString("action_feedback_parameter", paramter);
    }

    public void setActionType(int actionType) {
        this.mBundle.putInt("action_type", actionType);
    }

    public void setAppCornerMark(int mark) {
        this.mBundle.putInt("corner_mark", mark);
    }

    public void setAppEventId(int id) {
        this.mBundle.putInt("event_id", id);
    }

    public void setAppPackageId(int id) {
        this.mBundle.putInt("app_pack_id", id);
    }

    public void setBpSupport(int type) {
        this.mBundle.putInt("bp_support", type);
    }

    public void setBpSupport(boolean supportBp) {
        // true stores 1 (isBpSupport) and false stores 2 (isNotBpSupport). Neither predicate holds
        // for the 0 written by resetDTaskInfo.
        int i = 1;
        if (!supportBp) {
            i = 2;
        }
        setBpSupport(i);
    }

    public void setBroadcastType(String type) {
        this.mBundle.putString("broadcast_type", type);
    }

    protected void setBundle(Bundle bundle) {
        // Adopts the given Bundle without copying, unlike the public constructor, which clones.
        this.mBundle = bundle;
    }

    public void setBusinessBean(PPAppBean bean) {
        // Only a bean with all source URLs marks the task as business. Otherwise nothing is
        // written and is_business keeps its previous value.
        if (bean != null && bean.hasAllSourceUrls()) {
            this.mBundle.putInt("is_business", 1);
            setVersionId(bean.versionId);
            setSizeStr(bean.sizeStr);
            setActionFeedback(bean.vurl, bean.curl, bean.dfUrl, bean.iurl, bean.feedbackParameter);
        }
    }

    public void setCalculator(long speed) {
        if (this.mCalculator == null) {
            this.mCalculator = new ChunkOffsets();
        }
        ChunkOffsets calculator = this.mCalculator;
        // Keeps at most maxCount samples by evicting the oldest at index 0 before appending. In
        // getCalculator the newest sample therefore sits at the end with the smallest weight.
        if (calculator.offsets.size() >= calculator.maxCount) {
            calculator.offsets.remove(0);
        }
        calculator.offsets.add(Long.valueOf(speed));
    }

    public void setCardGroupId(String id) {
        this.mBundle.putString("card_group_id", id);
    }

    public void setCardId(String id) {
        this.mBundle.putString("card_id", id);
    }

    public void setCardIndex(String index) {
        this.mBundle.putString("card_index", index);
    }

    public void setCardType(String type) {
        this.mBundle.putString("card_type", type);
    }

    public void setCostTime(float costTime) {
        this.mBundle.putFloat("cost_time", costTime);
    }

    public void setCtrPos(String pos) {
        this.mBundle.putString("ctr_pos", pos);
    }

    public void setCurRetryCnt(int cnt) {
        this.mBundle.putInt("cur_retry_cnt", cnt);
    }

    public void setDSize(long size) {
        this.mBundle.putLong("d_size", size);
    }

    public void setDUrl(String DUrl) {
        this.mBundle.putString("d_url", DUrl);
    }

    /**
     * Parses both URLs first, then writes the values in order inside one try block. A bad number,
     * such as "size=abc", aborts at that point, leaving earlier entries written and later ones
     * untouched. Missing numbers are stored as 0 and missing strings as "".
     */
    public void setDUrlParams(){
        try{
            String[] values = parseDurlParams(getDUrl());
            String[] originalValues = parseDurlParams(getOriginalURL());

            mBundle.putInt("minSDK", TextUtils.isEmpty(values[0]) ? 0 : Integer.parseInt(values[0]));
            mBundle.putLong("size", TextUtils.isEmpty(values[1]) ? 0 : Long.parseLong(values[1]));
            mBundle.putString("md5", TextUtils.isEmpty(values[2]) ? "" : values[2]);
            // Only the MD5 is taken from the original URL. Its other parsed fields are ignored.
            mBundle.putString("ori_md5", TextUtils.isEmpty(originalValues[2]) ? "" : originalValues[2]);
            mBundle.putInt("pkgType", TextUtils.isEmpty(values[3]) ? 0 : Integer.parseInt(values[3]));
            mBundle.putString("data", TextUtils.isEmpty(values[4]) ? "" : values[4]);
        }catch(Exception e){ }
    }

    public void setDownloadModule(String module) {
        this.mBundle.putString("module", module);
    }

    public void setDownloadPage(String page) {
        this.mBundle.putString("page", page);
    }

    public void setErrCode(int code) {
        this.mBundle.putInt("err_code", code);
    }

    public void setExternalHighSpeedId(String id) {
        this.mBundle.putString("ex_hs_id", id);
    }

    public void setF(String f){
        this.mBundle.putString("f", f);
    }

    public void setFOfInstall(String value){
        this.mBundle.putString("f_install", value);
    }

    public void setFeedbackInstallFinished(boolean isFeedbackInstallFinished) {
        this.mBundle.putInt("is_install_finished", isFeedbackInstallFinished ? 1 : 0);
    }

    public void setFileSize(long fileSize) {
        this.mBundle.putLong("file_size", fileSize);
    }

    public void setGameOrderTask() {
        this.mBundle.putInt("is_game_order_task", 1);
    }

    public void setHandledDoSegAgain() {
        this.mHandledDoSegAgain =true;
    }

    public void setHandledDoSegAssist() {
        this.mHandledDoSegAssist =true;
    }

    public void setHandledDoSegHijack() {
        this.mHandledDoSegHijack =true;
    }

    public void setHandledSelfUpdate() {
        this.mHandledSelfUpdate =true;
    }

    public void setIconUrl(String url) {
        this.mBundle.putString("icon_url", url);
    }

    public void setIsBusiness(boolean isBusiness) {
        this.mBundle.putInt("is_business", isBusiness ? 1 : 0);
    }

    public void setIsUpdateTask(boolean isUpdate) {
        this.mBundle.putInt("is_update_task", isUpdate ? 1 : 0);
    }

    public void setLocalPath(String localPath) {
        this.mBundle.putString("local_path", localPath);
    }

    public void setModule(String module) {
        this.mBundle.putString("module", module);
    }

    public void setNoNeedSchedule(boolean noNeedSchedule) {
        // false is stored as -1, not 0. noNeedSchedule only tests for 1, so both -1 and an unset
        // entry read as false. setNoNeedShow behaves the same way.
        this.mBundle.putInt("schedule_type", noNeedSchedule ? 1 : -1);
    }

    public void setNoNeedShow(boolean noNeedShow) {
        this.mBundle.putInt("show_type", noNeedShow ? 1 : -1);
    }

    public void setOriginalURL(String originalurl) {
        // With no download URL yet, the value becomes the download URL and original_url stays
        // unset, which keeps isPatchUpdate false. Call setDUrl first when a patch update is meant.
        if (TextUtils.isEmpty(getDUrl())) {
            setDUrl(originalurl);
        } else {
            this.mBundle.putString("original_url", originalurl);
        }
    }

    public void setPackageName(String packageName) {
        this.mBundle.putString("package_name", packageName);
    }

    public void setPage(String page) {
        this.mBundle.putString("page", page);
    }

    public void setPostContent(String postContent) {
        this.mBundle.putString("post_content", postContent);
    }

    public void setPrefixUrl() {
        // Only source types 3, 4 and 5 get a prefix. For other tasks the stored prefix is left
        // unchanged.
        if (isExternalDTask()) {
            String prefixUrl;
            if (isGaoDeTask()) {
                // Example: source type 5 with id "abc" gives "5_abc".
                prefixUrl = getSourceType() + "_" + getExternalHighSpeedId();
            } else {
                prefixUrl = getDUrl();
                if (!TextUtils.isEmpty(prefixUrl)) {
                    int index = prefixUrl.lastIndexOf("?");
                    if (index > 0) {
                        // Keeps the URL up to the last '?' and appends the file name that
                        // FileUtils2.getFileName takes from the local path. A URL with no '?', or
                        // with '?' at index 0, is stored unchanged.
                        prefixUrl = prefixUrl.substring(0, index) + File.separator + FileUtils2.getFileName(getLocalPath());
                    }
                }
            }
            this.mBundle.putString("prefix_url", prefixUrl);
        }
    }

    public void setPrefixUrl(String prefixUrl) {
        this.mBundle.putString("prefix_url", prefixUrl);
    }

    public void setRaio(float random) {
        // Scaled by 100000 and truncated to int. getRatio reverses this, so precision beyond five
        // decimal places is lost.
        this.mBundle.putInt("ratio", (int) (100000.0f * random));
    }

    public void setRealOrignalUrl(String url) {
        this.mBundle.putString("real_orignal_url", url);
    }

    public void setRealPatchUrl(String patchUrl) {
        this.mBundle.putString("real_patch_url", patchUrl);
    }

    public void setRequestHeaders(String headers) {
        this.mBundle.putString("request_headers", headers);
    }

    public void setRequestMethod(String method) {
        this.mBundle.putString("request_method", method);
    }

    public void setRequestTimeout(int timeout) {
        this.mBundle.putInt("request_timeout", timeout);
    }

    public void setRequestType(int type) {
        this.mBundle.putInt("request_type", type);
    }

    public void setResId(int resid) {
        this.mBundle.putInt("res_id", resid);
    }

    public void setResType(int resType) {
        this.mBundle.putInt("res_type", resType);
    }

    public void setRetryCnt(int cnt) {
        this.mBundle.putInt("retry_cnt", cnt);
    }

    public void setShowName(String name) {
        this.mBundle.putString("show_name", name);
    }

    public void setSignMD5(int type) {
        this.mBundle.putInt("sign_md5", type);
    }

    public void setSizeStr(String sizeStr) {
        this.mBundle.putString("size_str", sizeStr);
    }

    public void setSourceType(int sourceType) {
        this.mBundle.putInt("source_type", sourceType);
    }

    public void setSpeed(String speed) {
        this.mBundle.putString("speed", speed);
    }

    public void setSpeedValue(long speed) {
        this.mBundle.putLong("speed_value", speed);
    }

    public void setStartTime(long startTime) {
        this.mBundle.putLong("start_time", startTime);
    }

    public void setState(int state) {
        this.mBundle.putInt("state", state);
    }

    public void setTaskId(int taskId) {
        this.mBundle.putInt("_id", taskId);
    }

    public void setThreadCnt(int cnt) {
        // Zero or negative counts become 2. isSingleTask is true only for an explicit 1.
        if (cnt <= 0) {
            cnt = 2;
        }
        this.mBundle.putInt("thread_cnt", cnt);
    }

    public void setTime(long time) {
        this.mBundle.putLong("time", time);
    }

    public void setTmpDPath() {
        // Appends ".tp" to the current local path, for example "/x/a.apk" becomes "/x/a.apk.tp".
        // With no local path set the result is just ".tp".
        this.mBundle.putString("tmp_path", getLocalPath() + ".tp");
    }

    public void setTmpDPath(String tmpDPath) {
        this.mBundle.putString("tmp_path", tmpDPath);
    }

    public void setUniqueId(long uniqueId) {
        this.mBundle.putLong("unique_id", uniqueId);
    }

    public void setVersionCode(int versionCode) {
        this.mBundle.putInt("version_code", versionCode);
    }

    public void setVersionId(int versionId) {
        this.mBundle.putInt("version_id", versionId);
    }

    public void setVersonName(String versionName) {
        this.mBundle.putString("version_name", versionName);
    }

    public void setWdjDlSyncTaskStatus(int status) {
        this.mBundle.putInt("wdj_dl_sync_task_status", status);
    }

    public void setWifiOnly(boolean isWifiOnly) {
        this.mBundle.putInt("wifi_only", isWifiOnly ? 1 : 0);
    }

    public void signCheckMD5(boolean passed) {
        // Stores 1 for pass and 2 for fail. The unset default of 0 makes both
        // isCheckedMD5Successed and isCheckedMD5Failed false.
        this.mBundle.putInt("sign_md5", passed ? 1 : 2);
    }

    @Override
    public String toString() {
        return new StringBuilder("[").append(getUniqueId()).append("_").append(getShowName()).append("]").toString();
    }


    /**
     * Inverse of parseExendMap. String keys are written only when non-empty, but every int key is
     * always written, and an absent one is written as -1 through getInt's default. Re-parsing
     * therefore stores -1 for int keys that were never set.
     */
    public String writeExtendMap() {
        StringBuilder builder = new StringBuilder();
        for (String key : STRING_KEYS) {
            String value = getString(key);
            if (!TextUtils.isEmpty(value)) {
                if (builder.length() > 0) {
                    builder.append("<>");
                }
                builder.append(key).append("-->").append(value);
            }
        }
        for (String key : INT_KEYS) {
            int value = getInt(key);
            if (builder.length() > 0) {
                builder.append("<>");
            }
            builder.append(key).append("-->").append(value);
        }
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the Bundle crosses the Parcel. The speed samples, error list, handled flags, cached
        // key and business bean are not written.
        dest.writeBundle(this.mBundle);
    }

    /**
     * Reading back from a Parcel is handled by RPPDTaskInfoCreator.
     */
    public static final Parcelable.Creator<RPPDTaskInfo> CREATOR = new RPPDTaskInfoCreator();
}
