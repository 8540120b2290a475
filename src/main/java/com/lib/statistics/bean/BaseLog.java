/*
 * Common base for backtick-separated statistics records. prepare() fills device and app fields:
 * the static ones only while productid is still null, the per-record ones (udid, timestamp,
 * network, channel, mac, puid, umid) on every call. buildBody() then writes 17 common values in a
 * fixed order, each followed by a backtick, and subclasses append their own columns after them.
 * toDebugString() writes the same values as key=value pairs. Most values prepare() sets are turned
 * from null into empty strings, so the output does not print the word null for them.
 */
package com.lib.statistics.bean;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lib.common.tool.ChannelUtil;
import com.lib.common.tool.CryptoUtil;
import com.lib.common.tool.DateTimeUtil;
import com.lib.common.tool.DeviceInfo;
import com.lib.common.tool.LocationHelper;
import com.lib.points.PointsUrlProvider;
import com.lib.udid.UDIDUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.controller.SearchController;
import com.pp.assistant.manager.SettingsManager;
import com.pp.assistant.umid.SecurityInitializer;

public abstract class BaseLog extends BaseStatics {

    protected static final String DOT = "`";
    public static final String NULL_STRING = "";
    protected static final String EX_A_EQUAL = "ex_a=";
    protected static final String EX_B_EQUAL = "ex_b=";
    protected static final String EX_C_EQUAL = "ex_c=";
    protected static final String EX_D_EQUAL = "ex_d=";
    protected static final String R_JSON = "r_json=";
    protected static final String SOURCE = "source=";
    protected static final String UDID = "udid=";
    public static String aid;
    protected static String utdid;
    static String productid;
    public String channel;
    String timestamp;
    static String ip;
    static String imei;
    static String model;
    static String net;
    static String imsi;
    static String uid;
    static String uuid;
    static String rom;
    static String ver;
    static String countryCode;
    static String isp;
    static String prov;
    protected static String amap; // GPS信息
    String mac;
    static String serialNumber;
    protected static String puid;
    public static String umid;
    static final String PAGE = "page";

    public String udid;
    public String cardGroup = "";
    public String cardType = "";
    public String ctrPos = "";
    public String index = "";
    public String postType = "";
    public String cpModel = "";
    public String recModel = "";
    public String cardId = "";
    public String rid = "";

    public String module = "";
    public String page = "";
    public String action = "";
    public String clickTarget = "";
    public String resType = "";
    public String packId = "";
    public String resId = "";
    public String resName = "";
    public String ex_a = "";
    public String ex_b = "";
    public String ex_c = "";
    /**
     * ex_d starts as "page", not empty, so records that never set it still carry that value.
     */
    public String ex_d = PAGE;

    public String source = "";
    public String r_json = "";
    public String frameTrac = "";
    public String tokenid = "merge_pp_wdj";
    public String noticeId = "";
    public String noticeType = "";
    public String noticeAbtest = "";

    public BaseLog() {
        super();
        // The search session id is captured when the record is created, not when it is written.
        ex_b = SearchController.getSearchSessionId();
    }

    /**
     * Empty input, null and the literal text "null" all become ""; otherwise every backtick is
     * removed so a value cannot split into extra columns. Example: "a`b" becomes "ab".
     */
    protected static String sanitize(String input) {
        return (TextUtils.isEmpty(input) || "null".equals(input)) ? NULL_STRING : input.replaceAll("`", "");
    }

    public static void setAmap(String amap) {
        BaseLog.amap = amap;
    }

    public static String getUmid() {
        // A lookup runs only while the cached umid is empty: it reads the SecurityInitializer's
        // umid, filling that from the stored "umid" setting when it is empty too.
        if (TextUtils.isEmpty(umid)) {
            Context context = PPApplication.getAppContext();
            SecurityInitializer securityInitializer = SecurityInitializer.getInstance(context);

            context = PPApplication.getAppContext();
            if (TextUtils.isEmpty(securityInitializer.umid)) {
                securityInitializer.umid = SettingsManager.getInstance().getString("umid");
            }
            umid = securityInitializer.umid;
        }
        // A lookup that finds nothing leaves "", which is still empty, so the next call looks up
        // again.
        if (umid == null) {
            umid = NULL_STRING;
        }
        return umid;
    }

    @Override
    public final void prepare() {
        Context context = PPApplication.getAppContext();
        // productid is set first inside this block and not reassigned anywhere else here, so it
        // marks the static device fields as filled and the block runs only on the first prepare().
        if (productid == null) {
            PPApplication.getInstance();
            PPApplication.getImageCache();
            productid = "2011";
            aid = DeviceInfo.getAid();
            if (aid == null) {
                aid = "";
            }
            ver = DeviceInfo.getVersionNameCached(context);
            if (ver == null) {
                ver = "";
            }
            // Exceptions from each device query are swallowed; the field then stays null and the
            // check below turns it into "". Example: SDK level 30 gives rom "30".
            try {
                rom = "" + Build.VERSION.SDK_INT;
            } catch (Exception e) {
            }
            if (rom == null) {
                rom = "";
            }
            try {
                model = DeviceInfo.getBrand() + "|" + DeviceInfo.getModel();
            } catch (Exception e) {
            }
            if (model == null) {
                model = "";
            }
            serialNumber = DeviceInfo.getSerialNumber();
            if (serialNumber == null) {
                serialNumber = "";
            }

            imei = DeviceInfo.getImeiOrEmpty(context);
            if (imei == null) {
                imei = "";
            }

            imsi = DeviceInfo.getSubscriberId2(context);
            if (imsi == null) {
                imsi = "";
            }

            // uid is the MD5 hex of imei followed by imsi, computed only when at least one of them
            // is non-empty; with both empty it becomes "".
            if (!TextUtils.isEmpty(imei) || !TextUtils.isEmpty(imsi)) {
                uid = CryptoUtil.md5HexOfString(imei + imsi);
            }
            if (uid == null) {
                uid = "";
            }

            uuid = DeviceInfo.getUuid(context);
            if (uuid == null) {
                uuid = "";
            }

            try {
                // The mobile country code is read from the resources configuration; a failure
                // leaves countryCode null, which becomes "".
                int mcc = DeviceInfo.parseMcc(PPApplication.getAppResources(PPApplication.getAppContext()).getConfiguration());
                countryCode = mcc + "";
            } catch (Exception e) {
            }
            if (countryCode == null) {
                countryCode = "";
            }

            isp = DeviceInfo.getNetworkOperatorName2(context);
            if (isp == null) {
                isp = "";
            }

            // prov and ip are always written as empty columns.
            prov = "";
            ip = "";

            amap = LocationHelper.getLocationLog();
            if (amap == null) {
                amap = "";
            }

            utdid = DeviceInfo.getUtdid();
            if (utdid == null) {
                utdid = "";
            }
        }

        // A udid already set on the record is kept; only an empty one is looked up.
        if (TextUtils.isEmpty(udid)) {
            udid = UDIDUtil.getUdid(PPApplication.getAppContext());
        }

        if (udid == null) {
            udid = "";
        }

        // Everything from here runs on every prepare(), so the timestamp is the time of preparing,
        // not of creating the record.
        timestamp = DateTimeUtil.formatMillis(System.currentTimeMillis());
        String netType = DeviceInfo.getNetworkTypeDetail(context);

        if (netType != null) {
            net = netType;
        } else {
            net = "";
        }

        // When no channel id is available, the channel column takes the value of
        // PointsUrlProvider.getPrimaryUrl() instead.
        String channelId = ChannelUtil.getChannelId(context);
        if (channelId != null) {
            channel = channelId;
        } else {
            channel = PointsUrlProvider.getPrimaryUrl();
        }

        mac = DeviceInfo.getMacAddress(context);
        if (mac == null) {
            mac = "";
        }

        puid = DeviceInfo.getChannel();
        if (puid == null) {
            puid = "";
        }

        // Called for its side effect of filling the static umid.
        getUmid();
    }

    /**
     * 日志构造入口
     */
    @Override
    public StringBuilder buildBody() {
        // Assumes prepare() has run, since StringBuilder prints an unset String field as "null".
        // The 17 columns end with a trailing backtick, so subclasses append their columns
        // directly.
        StringBuilder appInfo = new StringBuilder();
        appInfo.append(productid).append('`')// productid
                .append(timestamp).append('`')// timestamp
                .append(ip).append('`')// ip
                .append(imei).append('`')// imei
                .append(model).append('`')// model
                .append(imsi).append('`')// imsi
                .append(uid).append('`')// uid
                .append(uuid).append('`')// uuid
                .append(rom).append('`')// rom
                .append(ver).append('`')// ver
                .append(channel).append('`')// channel
                .append(countryCode).append('`')// countryCode
                .append(prov).append('`')// prov
                .append(isp).append('`')// isp
                .append(net).append('`')// net
                .append(mac).append('`')// mac
                .append(serialNumber).append('`');// sn
        return appInfo;
    }

    public StringBuilder toDebugString() {
        StringBuilder appInfo = new StringBuilder();
        // The same 17 values in the same order, each as key=value, for readable output.
        appInfo.append("productid=").append(productid).append('`')// productid
                .append("t=").append(timestamp).append('`')// timestamp
                .append("ip=").append(ip).append('`')// ip
                .append("imei=").append(imei).append('`')// imei
                .append("model=").append(model).append('`')// model
                .append("imsi=").append(imsi).append('`')// imsi
                .append("uid=").append(uid).append('`')// uid
                .append("uuid=").append(uuid).append('`')// uuid
                .append("rom=").append(rom).append('`')// rom
                .append("ver=").append(ver).append('`')// ver
                .append("ch=").append(channel).append('`')// channel
                .append("cc=").append(countryCode).append('`')// countryCode
                .append("prov=").append(prov).append('`')// prov
                .append("isp=").append(isp).append('`')// isp
                .append("net=").append(net).append('`')// net
                .append("mac=").append(mac).append('`')// mac
                .append("sn=").append(serialNumber).append('`');// sn
        return appInfo;
    }

}
