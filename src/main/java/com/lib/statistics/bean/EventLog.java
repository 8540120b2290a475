/*
 * Event record in the positional backtick format: buildBody first cleans its fields with sanitize,
 * writing the cleaned values back, then appends 33 event columns after BaseLog's 17 common ones.
 * The format carries no keys, so a column is known only by its position and the append order
 * defines the layout. toDebugString cleans the same fields and writes them as key=value pairs for
 * reading.
 */
package com.lib.statistics.bean;

public final class EventLog extends BaseLog {

    private String logtype = "event";
    public String searchKeyword = "";
    public String position = "";

    /**
     * A record whose event fields are all empty still yields all 33 columns as bare backticks,
     * since empty values are appended rather than skipped.
     */
    @Override
    public final StringBuilder buildBody() {
        // Cleaning assigns back to the fields, static ones included (aid, amap, puid, utdid,
        // umid), so every other record sees the change, and running it twice gives the same
        // result. Example: action "null" becomes "" and resName "A`B" becomes "AB".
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
        postType = sanitize(postType);
        index = sanitize(index);
        ctrPos = sanitize(ctrPos);
        postType = sanitize(postType);
        cardGroup = sanitize(cardGroup);
        cardId = sanitize(cardId);
        cpModel = sanitize(cpModel);
        recModel = sanitize(recModel);
        umid = sanitize(umid);
        // The common columns end with a backtick, so the first event column follows directly after
        // serialNumber.
        StringBuilder appInfo = super.buildBody();
        // Adding a column anywhere but the end shifts every later one. cardType and tokenid go in
        // as they are, without sanitize.
        appInfo.append(logtype).append('`')
                .append(action).append('`')
                .append(module).append('`')
                .append(page).append('`')
                .append(clickTarget).append('`')
                .append(resType).append('`')
                .append(position).append('`')
                .append(resId).append('`')
                .append(resName).append('`')
                .append(searchKeyword).append('`')
                .append(frameTrac).append('`')
                .append(packId).append('`')
                .append(aid).append('`')
                .append(rid).append('`')
                .append(amap).append('`')
                .append(puid).append('`')
                .append(utdid).append('`')
                .append(ex_a).append('`')
                .append(ex_b).append('`')
                .append(ex_c).append('`')
                .append(ex_d).append('`')
                .append(source).append('`')
                .append(r_json).append('`')
                .append(udid).append('`')
                .append(ctrPos).append('`')
                .append(index).append('`')
                .append(cardId).append('`')
                .append(cardType).append('`')
                .append(cardGroup).append('`')
                .append(tokenid).append('`')
                .append(cpModel).append('`')
                .append(recModel).append('`')
                .append(umid).append('`');
        return appInfo;
    }

    @Override
    public final StringBuilder toDebugString() {
        // Same cleaning as buildBody, so calling either one first leaves the fields in the same
        // state.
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
        postType = sanitize(postType);
        index = sanitize(index);
        ctrPos = sanitize(ctrPos);
        postType = sanitize(postType);
        cardGroup = sanitize(cardGroup);
        cardId = sanitize(cardId);
        cpModel = sanitize(cpModel);
        recModel = sanitize(recModel);
        umid = sanitize(umid);
        // Starts from BaseLog's keyed common values; the card fields here come in a different
        // order than in buildBody, which does not matter because each carries its key.
        StringBuilder appInfo = super.toDebugString();
        // Some keys differ from field names: clickTarget as ck_url, resId as app_id, resName as
        // app_name, searchKeyword as keyword, frameTrac as f, packId as pack_id.
        appInfo.append("logtype=").append(logtype).append('`')
                .append("action=").append(action).append('`')
                .append("module=").append(module).append('`')
                .append("page=").append(page).append('`')
                .append("ck_url=").append(clickTarget).append('`')
                .append("resType=").append(resType).append('`')
                .append("position=").append(position).append('`')
                .append("app_id=").append(resId).append('`')
                .append("app_name=").append(resName).append('`')
                .append("keyword=").append(searchKeyword).append('`')
                .append("f=").append(frameTrac).append('`')
                .append("pack_id=").append(packId).append('`')
                .append("aid=").append(aid).append('`')
                .append("rid=").append(rid).append('`')
                .append("amap=").append(amap).append('`')
                .append("puid=").append(puid).append('`')
                .append("utdid=").append(utdid).append('`')
                .append("ex_a=").append(ex_a).append('`')
                .append("ex_b=").append(ex_b).append('`')
                .append("ex_c=").append(ex_c).append('`')
                .append("ex_d=").append(ex_d).append('`')
                .append("source=").append(source).append('`')
                .append("r_json=").append(r_json).append('`')
                .append("udid=").append(udid).append('`')
                .append("ctrPos=").append(ctrPos).append('`')
                .append("cardId=").append(cardId).append('`')
                .append("cardGroup=").append(cardGroup).append('`')
                .append("cardType=").append(cardType).append('`')
                .append("index=").append(index).append('`')
                .append("tokenid=").append(tokenid).append('`')
                .append("cp_model=").append(cpModel).append('`')
                .append("rec_model=").append(recModel).append('`')
                .append("umid=").append(umid).append('`');
        return appInfo;
    }
}
