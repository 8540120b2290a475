package com.lib.statistics.bean;

import com.pp.assistant.ajs.bean.AjsLog;

/**
 * A log a web page writes through the JS bridge. Its line has the columns of AjsLog, with the
 * frame trace in the column where AjsLog writes f.
 */
public final class WebViewLog extends LogDelegate {

    public String logtype = "";

    /**
     * The first ten columns in line order: logtype, action, module, page, click target, resource
     * type, position, resource id, resource name and search keyword.
     */
    public WebViewLog(String logtype, String action, String module, String page, String clickTarget,
                      String resType, String position, String resId, String resName, String searchKeyword) {
        this.logtype = logtype;
        this.action = action;
        this.module = module;
        this.page = page;
        this.clickTarget = clickTarget;
        this.resType = resType;
        this.position = position;
        this.resId = resId;
        this.resName = resName;
        this.searchKeyword = searchKeyword;
    }

    public WebViewLog(AjsLog log) {
        this(log.logtype, log.action, log.module, log.page, log.clickTarget, log.resType, log.position,
                log.resId, log.resName, log.searchKeyword);
        frameTrac = log.f;
        packId = log.packId;
        ex_a = log.ex_a;
        ex_b = log.ex_b;
        ex_c = log.ex_c;
        ex_d = log.ex_d;
        source = log.source;
        r_json = log.r_json;
        udid = log.udid;
        ctrPos = log.ctrPos;
        index = log.index;
        cardId = log.cardId;
        cardType = log.cardType;
        cardGroup = log.cardGroup;
        tokenid = log.tokenid;
        cpModel = log.cpModel;
        recModel = log.recModel;
    }

    @Override
    public final StringBuilder buildBody() {
        String[] fields = {logtype, action, module, page, clickTarget, resType, position, resId, resName,
                searchKeyword, frameTrac, packId, ex_a, ex_b, ex_c, ex_d, source, r_json, udid, ctrPos, index,
                cardId, cardType, cardGroup, tokenid, cpModel, recModel, umid};
        StringBuilder sb = super.buildBody();
        for (String field : fields) {
            sb.append(sanitize(field)).append('`');
        }
        return sb;
    }
}
