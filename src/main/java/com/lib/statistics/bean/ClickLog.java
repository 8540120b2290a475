package com.lib.statistics.bean;

/**
 * Click record: the BaseLog header, then the same positional fields as a page view, with logtype
 * "click".
 */
public final class ClickLog extends LogDelegate {

    private String logtype = "click";

    @Override
    public final StringBuilder buildBody() {
        String[] fields = {logtype, action, module, page, clickTarget, resType, position, resId,
                resName, searchKeyword, frameTrac, packId, aid, rid, amap, puid, utdid, ex_a, ex_b,
                ex_c, ex_d, source, r_json, udid, ctrPos, index, cardId, cardType, cardGroup,
                tokenid, cpModel, recModel, umid};
        StringBuilder sb = super.buildBody();
        for (String field : fields) {
            sb.append(sanitize(field)).append('`');
        }
        return sb;
    }
}
