/*
 * Builds a log record for page-requested events as a backtick-separated string: buildBody appends
 * this class's fields after what BaseLog.buildBody produces, and toDebugString does the same with
 * name=value pairs. Both first pass every field, including inherited ones such as aid, udid and
 * cardId, through sanitize, which rewrites the fields in place before they are written. Gson fills
 * the fields from keys prefixed key_log_, except f, which uses its Java name, and resName, which
 * reads key_app_name.
 */
package com.pp.assistant.ajs.bean;

import com.google.gson.annotations.SerializedName;
import com.lib.statistics.bean.BaseLog;

/**
 * Ajs要求提供的日志格式。
 *
 */
public class AjsLog extends BaseLog {
    /**
     * Default for every field, so an unset field is written as an empty segment between backticks
     * rather than as the text null.
     */
    protected static final String NULL_STRING = "";

    /** 日志类型 */
    @SerializedName("key_log_logtype")
    public String logtype = NULL_STRING;
    /** action，点击模块的类型 */
    @SerializedName("key_log_action")
    public String action = NULL_STRING;
    /** module，客户端显示模块的大类 */
    @SerializedName("key_log_module")
    public String module = NULL_STRING;
    /** page，客户端显示的页面名称 */
    @SerializedName("key_log_page")
    public String page = NULL_STRING;
    /** ck_url，点击的链接 */
    @SerializedName("key_log_ck_url")
    public String clickTarget = NULL_STRING;
    /** resType，点击的资源类型 */
    @SerializedName("key_log_restype")
    public String resType = NULL_STRING;
    /** position，资源位置的标识 */
    @SerializedName("key_log_position")
    public String position = NULL_STRING;
    /** app_id，客户端应用id */
    @SerializedName("key_log_app_id")
    public String resId = NULL_STRING;
    /** app_name，客户端应用名 */
    @SerializedName("key_app_name")
    public String resName = NULL_STRING;
    /** keyword，搜索关键词 */
    @SerializedName("key_log_keyword")
    public String searchKeyword = NULL_STRING;
    /** f，参数配置 */
    public String f = NULL_STRING;
    /** pack_id，版本id */
    @SerializedName("key_log_packid")
    public String packId = NULL_STRING;
    /**
     * Four extra slots, written in order a to d right after packId.
     */
    @SerializedName("key_log_ex_a")
    public String ex_a = NULL_STRING;
    @SerializedName("key_log_ex_b")
    public String ex_b = NULL_STRING;
    @SerializedName("key_log_ex_c")
    public String ex_c = NULL_STRING;
    @SerializedName("key_log_ex_d")
    public String ex_d = NULL_STRING;
    @SerializedName("key_log_source")
    public String source = NULL_STRING;
    @SerializedName("key_log_r_json")
    public String r_json = NULL_STRING;

    /**
     * Runs each field through the inherited sanitize; aid, rid, udid, cardId, cardGroup, cardType,
     * ctrPos, index, postType, tokenid, cpModel, recModel and umid come from BaseLog. aid, rid and
     * postType are processed here but written by neither output method below.
     */
    private void sanitizeFields() {
        logtype = sanitize(logtype);
        action = sanitize(action);
        module = sanitize(module);
        page = sanitize(page);
        clickTarget = sanitize(clickTarget);
        resType = sanitize(resType);
        position = sanitize(position);
        resId = sanitize(resId);
        resName = sanitize(resName);
        searchKeyword = sanitize(searchKeyword);
        f = sanitize(f);
        packId = sanitize(packId);
        aid = sanitize(aid);
        rid = sanitize(rid);
        ex_a = sanitize(ex_a);
        ex_b = sanitize(ex_b);
        ex_c = sanitize(ex_c);
        ex_d = sanitize(ex_d);
        source = sanitize(source);
        r_json = sanitize(r_json);
        udid = sanitize(udid);
        cardId = sanitize(cardId);
        cardGroup = sanitize(cardGroup);
        cardType = sanitize(cardType);
        ctrPos = sanitize(ctrPos);
        index = sanitize(index);
        postType = sanitize(postType);
        tokenid = sanitize(tokenid);
        cpModel = sanitize(cpModel);
        recModel = sanitize(recModel);
        umid = sanitize(umid);
    }

    /**
     * Field order is the format: 28 segments follow the parent body in this fixed order, each
     * ending with a backtick. For example, with only logtype set to click, the appended part is
     * click followed by 28 backticks. Moving or adding a field shifts every later position.
     */
    @Override
    public final StringBuilder buildBody() {
        sanitizeFields();
        StringBuilder sb = super.buildBody();

        sb.append(logtype).append("`");
        sb.append(action).append("`");
        sb.append(module).append("`");
        sb.append(page).append("`");
        sb.append(clickTarget).append("`");
        sb.append(resType).append("`");
        sb.append(position).append("`");
        sb.append(resId).append("`");
        sb.append(resName).append("`");
        sb.append(searchKeyword).append("`");
        sb.append(f).append("`");
        sb.append(packId).append("`");
        sb.append(ex_a).append("`");
        sb.append(ex_b).append("`");
        sb.append(ex_c).append("`");
        sb.append(ex_d).append("`");
        sb.append(source).append("`");
        sb.append(r_json).append("`");
        // Inherited fields start here, in an order that differs from toDebugString, which puts
        // tokenid before ctrPos.
        sb.append(udid).append("`");
        sb.append(ctrPos).append("`");
        sb.append(index).append("`");
        sb.append(cardId).append("`");
        sb.append(cardType).append("`");
        sb.append(cardGroup).append("`");
        sb.append(tokenid).append("`");
        sb.append(cpModel).append("`");
        sb.append(recModel).append("`");
        sb.append(umid).append("`");
        return sb;
    }

    /**
     * Same values as buildBody, tagged with names for reading; some names differ from the fields
     * (ck_url for clickTarget, app_id for resId, keyword for searchKeyword), and pack_id comes
     * before f.
     */
    @Override
    public final StringBuilder toDebugString() {
        sanitizeFields();
        StringBuilder sb = super.toDebugString();
        sb.append("logtype=").append(logtype).append("`");
        sb.append("action=").append(action).append("`");
        sb.append("module=").append(module).append("`");
        sb.append("page=").append(page).append("`");
        sb.append("ck_url=").append(clickTarget).append("`");
        sb.append("resType=").append(resType).append("`");
        sb.append("position=").append(position).append("`");
        sb.append("app_id=").append(resId).append("`");
        sb.append("app_name=").append(resName).append("`");
        sb.append("keyword=").append(searchKeyword).append("`");
        sb.append("pack_id=").append(packId).append("`");
        sb.append("f=").append(f).append("`");
        sb.append("ex_a=").append(ex_a).append("`");
        sb.append("ex_b=").append(ex_b).append("`");
        sb.append("ex_c=").append(ex_c).append("`");
        sb.append("ex_d=").append(ex_d).append("`");
        sb.append("source=").append(source).append("`");
        sb.append("r_json=").append(r_json).append("`");
        sb.append("udid=").append(udid).append("`");
        sb.append("tokenid=").append(tokenid).append("`");
        sb.append("ctrPos=").append(ctrPos).append("`");
        sb.append("index=").append(index).append("`");
        sb.append("cardId=").append(cardId).append("`");
        sb.append("cardType=").append(cardType).append("`");
        sb.append("cardGroup=").append(cardGroup).append("`");
        sb.append("cp_model=").append(cpModel).append("`");
        sb.append("rec_model=").append(recModel).append("`");
        sb.append("umid=").append(umid).append("`");
        return sb;
    }

}
