/*
 * Key-value record: instead of fixed columns, buildBody puts every known field into kvMap under a
 * key name and writes each non-empty entry as key=value followed by a backtick, with backticks
 * removed from the value. Entries come out in HashMap iteration order, so the order is not fixed
 * and only the keys identify values. Builder collects field values and extra params, then send()
 * builds a KvLog around the param map and submits it through StatisticsManager.
 */
package com.lib.statistics.bean;

import android.text.TextUtils;

import com.lib.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 可收集key-value的log模型，可以遍历HashMap输出
 */
public class KvLog extends LogDelegate {

    public static final String LOG_TAPE_EVENT = "event";
    public static final String LOG_TAPE_PAGE = "pageview";
    public static final String LOG_TAPE_CLICK = "click";

    public String logtype;
    /**
     * Holds both caller params and the standard fields; a Builder replaces this map with its own
     * param map.
     */
    private HashMap<String, String> kvMap = new HashMap<String, String>();

    public KvLog(String logt) {
        logtype = logt;
    }

    private void putField(String key, String value) {
        kvMap.put(key, value);
    }

    /**
     * Empty and null values are skipped entirely, so a missing field leaves no key behind.
     * Example: action "down" and page "" give only "action=down`" for those two.
     */
    private void appendFields(StringBuilder appInfo) {
        for (Map.Entry<String, String> entry : kvMap.entrySet()) {
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                value = value.replaceAll("`", "");
                appInfo.append(entry.getKey()).append('=').append(value).append('`');
            }
        }
    }

    /**
     * 日志构造入口
     */
    @Override
    public final StringBuilder buildBody() {
        StringBuilder appInfo = new StringBuilder();
        // putField runs after any caller params are already in the map, so a param whose key
        // matches a standard key, for example "page", is overwritten by the field value.
        putField("productid", productid);
        putField("t", timestamp);
        putField("ip", ip);
        putField("imei", imei);
        putField("model", model);
        putField("imsi", imsi);
        putField("uid", uid);
        putField("uuid", uuid);
        putField("rom", rom);
        putField("ver", ver);
        putField("ch", channel);
        putField("cc", countryCode);
        putField("prov", prov);
        putField("isp", isp);
        putField("net", net);
        putField("mac", mac);
        putField("sn", serialNumber);
        // Several keys differ from field names, such as ck_url for clickTarget, app_id for resId
        // and card_id for cardId.
        putField("logtype", logtype);
        putField("action", action);
        putField("module", module);
        putField("page", page);
        putField("ck_url", clickTarget);
        putField("resType", resType);
        putField("position", position);
        putField("app_id", resId);
        putField("app_name", resName);
        putField("keyword", searchKeyword);
        putField("f", frameTrac);
        putField("pack_id", packId);
        putField("aid", aid);
        putField("rid", rid);
        putField("amap", amap);
        putField("puid", puid);
        putField("utdid", utdid);
        putField("udid", udid);
        putField("ex_a", ex_a);
        putField("ex_b", ex_b);
        putField("ex_c", ex_c);
        putField("ex_d", ex_d);
        putField("source", source);
        putField("r_json", r_json);
        putField("ctr_pos", ctrPos);
        putField("index", index);
        putField("card_id", cardId);
        putField("card_group", cardGroup);
        putField("card_type", cardType);
        putField("cp_model", cpModel);
        putField("tokenid", tokenid);
        putField("umid", umid);
        putField("postType", postType);
        putField("rec_model", recModel);
        putField("notice_id", noticeId);
        putField("notice_type", noticeType);
        putField("notice_abtest", noticeAbtest);
        // Unlike EventLog, nothing here runs sanitize, so a value of "null" is written as it is;
        // only backticks are stripped, and fields that prepare() left null are skipped.
        appendFields(appInfo);
        return appInfo;
    }

    @Override
    public final StringBuilder toDebugString() {
        // Builds the body again, so debug output uses the same keys and the same unordered form.
        return buildBody();
    }

    /**
     * 构建者
     */
    public static class Builder {
        public String module = "";
        public String page = "";
        public String action = "";
        public String clickTarget = "";
        public String resType = "";
        public String position = "";
        public String resId = "";
        public String resName = "";
        private String searchKeyword = "";
        private String frameTrac = "";
        public String packId = "";
        private String logtype = "";
        private String udid = "";
        private String rid = "";
        private String amap = "";
        private String puid = "";
        private String utdid = "";
        public String ex_a = "";
        private String ex_b = "";
        private String ex_c = "";
        public String ex_d = "";
        public String source = "";
        private String r_json = "";
        public String cardId = "";
        public String cardGroup = "";
        public String cardType = "";
        public String ctrPos = "";
        public String index = "";
        public String cpModel = "";
        public String recModel = "";
        private String postType;
        public String noticeId = "";
        public String noticeType = "";
        public String noticeAbtest = "";
        private HashMap<String, String> params;

        /**
         * The params map is created here and later handed to the log itself, not copied.
         */
        public Builder(String logtype) {
            params = new HashMap<String, String>();
            this.logtype = logtype;
        }

        /**
         * Int setters store the decimal text; for example, 3 becomes "3".
         */
        public final Builder setClickTarget(int tags) {
            clickTarget = String.valueOf(tags);
            return this;
        }

        /**
         * @param key   key in the param map
         * @param value value in the param map
         * @return Builder
         */
        public final Builder putParam(String key, String value) {
            // A null value is kept in the map but skipped when the body is written; a later
            // buildBody overwrites params whose keys match standard fields.
            params.put(key, value);
            return this;
        }

        public final void send() {
            // Each call creates a new KvLog sharing this builder's param map, so params added
            // after send, and standard fields written by buildBody, can appear in either.
            KvLog log = new KvLog(logtype);
            log.kvMap = this.params;
            log.action = action;
            log.module = module;
            log.page = page;
            log.clickTarget = clickTarget;
            log.resType = resType;
            log.position = position;
            log.resId = resId;
            log.resName = resName;
            log.searchKeyword = searchKeyword;
            log.frameTrac = frameTrac;
            log.packId = packId;
            log.rid = rid;
            log.ex_a = ex_a;
            log.ex_b = ex_b;
            log.ex_c = ex_c;
            log.ex_d = ex_d;
            log.source = source;
            log.r_json = r_json;
            log.index = index;
            log.ctrPos = ctrPos;
            log.cardId = cardId;
            log.cardGroup = cardGroup;
            log.cardType = cardType;
            log.cpModel = cpModel;
            log.recModel = recModel;
            log.noticeAbtest = noticeAbtest;
            log.noticeId = noticeId;
            log.noticeType = noticeType;
            log.postType = postType;
            // Goes through StatisticsManager, not AppStatisticsManager, and does not call
            // prepare() here.
            StatisticsManager.submit(log);
        }

        public final Builder setPosition(int position) {
            this.position = String.valueOf(position);
            return this;
        }

        public final Builder setResId(int resId) {
            this.resId = String.valueOf(resId);
            return this;
        }

        public final Builder setSearchKeyword(int searchKeyword) {
            this.searchKeyword = String.valueOf(searchKeyword);
            return this;
        }

        /**
         * @param column the value of ex_b field
         * @return Builder
         */
        public final Builder setExB(int column) {
            this.ex_b = String.valueOf(column);
            return this;
        }

        /**
         * @param layoutType the value of ex_c field
         * @return Builder
         */
        public final Builder setExC(int layoutType) {
            this.ex_c = String.valueOf(layoutType);
            return this;
        }

    }
}
