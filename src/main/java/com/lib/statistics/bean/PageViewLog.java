/*
 * Turns one page-view event into a log line in two forms: a positional body for sending and a
 * key=value form for debugging. Both output methods first run escapeFields, which writes each
 * field's sanitize result back into that field. They then take the builder from BaseLog and append
 * this class's values after the base part, each followed by a backtick. The logtype value, which
 * starts as pageview, is the first value after the base part. Because escapeFields changes the
 * object itself, calling both methods, or either one twice, sanitizes values that were already
 * sanitized.
 */
package com.lib.statistics.bean;

public final class PageViewLog extends BaseLog{
    /**
     * 行为类型
     */
    private String logtype = "pageview";

    /**
     * 应用位置
     */
    public String position = "";
    // 搜索词
    public String searchKeyword = "";

    /**
     * Must run before any append, because both builders read the fields directly and do not call
     * sanitize themselves.
     */
    private void escapeFields() {
        logtype = sanitize(logtype);
        action = sanitize(action);
        module = sanitize(module);
        page = sanitize(page);
        clickTarget = sanitize(clickTarget);
        resType = sanitize(resType);
        resId = sanitize(resId);
        resName = sanitize(resName);
        frameTrac = sanitize(frameTrac);
        packId = sanitize(packId);
        aid = sanitize(aid);
        rid = sanitize(rid);
        amap = sanitize(amap);
        puid = sanitize(puid);
        utdid = sanitize(utdid);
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
        position = sanitize(position);
        searchKeyword = sanitize(searchKeyword);
        cpModel = sanitize(cpModel);
        recModel = sanitize(recModel);
        umid = sanitize(umid);
    }

    /**
     * The body carries no keys, so a value's place in the chain is its only label. Inserting,
     * removing or reordering an append shifts every later column for whatever reads the line.
     * Every value, the last one included, gets a trailing backtick, so an empty field still takes
     * a slot. With every field empty, the part added here is pageview followed by a run of
     * backticks.
     */
    @Override
    public final StringBuilder buildBody() {
        escapeFields();
        StringBuilder sb = super.buildBody();
        // The order here differs from toDebugString: ctrPos and index come before cardId and
        // cardType here, but after them there. The two forms therefore cannot be matched column by
        // column.
        sb.append(logtype).append("`")
                .append(action).append("`")
                .append(module).append("`")
                .append(page).append("`")
                .append(clickTarget).append("`")
                .append(resType).append("`")
                .append(position).append("`")
                .append(resId).append("`")
                .append(resName).append("`")
                .append(searchKeyword).append("`")
                .append(frameTrac).append("`")
                .append(packId).append("`")
                .append(aid).append("`")
                .append(rid).append("`")
                .append(amap).append("`")
                .append(puid).append("`")
                .append(utdid).append("`")
                .append(ex_a).append("`")
                .append(ex_b).append("`")
                .append(ex_c).append("`")
                .append(ex_d).append("`")
                .append(source).append("`")
                .append(r_json).append("`")
                .append(udid).append("`")
                .append(ctrPos).append("`")
                .append(index).append("`")
                .append(cardId).append("`")
                .append(cardType).append("`")
                .append(cardGroup).append("`")
                .append(tokenid).append("`")
                .append(cpModel).append("`")
                .append(recModel).append("`")
                .append(umid).append("`")
        ;
        // Returns the builder obtained from the base class, now extended, rather than a new one.
        return sb;
    }

    /**
     * Some keys differ from the field names: clickTarget is written as ck_url, resId as app_id,
     * resName as app_name, searchKeyword as keyword, frameTrac as f, and cpModel and recModel as
     * cp_model and rec_model.
     */
    @Override
    public final StringBuilder toDebugString() {
        escapeFields();
        StringBuilder sb = super.toDebugString();
        sb.
                append("logtype").append("=").append(logtype).append("`")
                .append("action").append("=").append(action).append("`")
                .append("module").append("=").append(module).append("`")
                .append("page").append("=").append(page).append("`")
                .append("ck_url").append("=").append(clickTarget).append("`")
                .append("resType").append("=").append(resType).append("`")
                .append("position").append("=").append(position).append("`")
                .append("app_id").append("=").append(resId).append("`")
                .append("app_name").append("=").append(resName).append("`")
                .append("keyword").append("=").append(searchKeyword).append("`")
                .append("f").append("=").append(frameTrac).append("`")
                .append("pack_id").append("=").append(packId).append("`")
                .append("aid").append("=").append(aid).append("`")
                .append("rid").append("=").append(rid).append("`")
                .append("amap").append("=").append(amap).append("`")
                .append("puid").append("=").append(puid).append("`")
                .append("utdid").append("=").append(utdid).append("`")
                .append("ex_a").append("=").append(ex_a).append("`")
                .append("ex_b").append("=").append(ex_b).append("`")
                .append("ex_c").append("=").append(ex_c).append("`")
                .append("ex_d").append("=").append(ex_d).append("`")
                .append("source").append("=").append(source).append("`")
                .append("r_json").append("=").append(r_json).append("`")
                .append("udid").append("=").append(udid).append("`")
                .append("cardId").append("=").append(cardId).append("`")
                .append("cardGroup").append("=").append(cardGroup).append("`")
                .append("cardType").append("=").append(cardType).append("`")
                .append("ctrPos").append("=").append(ctrPos).append("`")
                .append("index").append("=").append(index).append("`")
                .append("tokenid").append("=").append(tokenid).append("`")
                .append("cp_model").append("=").append(cpModel).append("`")
                .append("rec_model").append("=").append(recModel).append("`")
                .append("umid").append("=").append(umid).append("`")
        ;

        return sb;
    }
}
