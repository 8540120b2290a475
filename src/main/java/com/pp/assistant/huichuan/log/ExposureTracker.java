package com.pp.assistant.huichuan.log;

import com.lib.common.bean.BaseBean;
import com.lib.d.stat.WaEvents;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.wa.base.wa.WaLogEntry;
import com.wa.base.wa.WaLogger;

/**
 * 点击or展示 单值曝光日志
 */
public class ExposureTracker {

    public String action;
    String page;
    public String clickTarget;
    public String position;
    private String logType;
    public String resType;
    String resId;
    public String resName;
    String searchKeyword;
    String packId;
    public String frameTrac;

    /**
     * Every field except logType is sent. Log keys differ from field names: clickTarget goes out
     * as "ck_url", resId as "app_id", resName as "app_name", searchKeyword as "keyword" and
     * frameTrac as "f".
     */
    public static void send(ExposureTracker builder) {
        WaLogEntry entry = WaEvents.createActionEvent("develop", "huichuan");
        entry.add("action", builder.action)
                .add("page", builder.page)
                .add("position", builder.position)
                .add("ck_url", builder.clickTarget)
                .add("resType", builder.resType)
                .add("app_id", builder.resId)
                .add("app_name", builder.resName)
                .add("keyword", builder.searchKeyword)
                .add("f", builder.frameTrac)
                .add("pack_id", builder.packId)
        ;
        WaLogger.commit("monitor", entry);
    }

    /**
     * Sends one event of an ad's tracking data, e.g. "show" or "install_begin".
     */
    public static void trackEvent(String trackInfo, String action) {
        ExposureTracker builder = new ExposureTracker();
        builder.action = action;
        builder.packId = trackInfo;
        send(builder);
    }

    /**
     * Sends a click event (clickType 1 is a click in a list) for a resource placed by the
     * HuiChuan ad service; other resources send nothing.
     */
    public static void track(BaseBean bean, int clickType) {
        ExposureTracker builder = forHuiChuanBean(bean, "click");
        if (builder == null) {
            return;
        }
        builder.clickTarget = String.valueOf(clickType);
        send(builder);
    }

    /**
     * Sends an install event for a resource placed by the HuiChuan ad service; other resources
     * send nothing.
     */
    public static void trackInstall(BaseBean bean, int installType, int count) {
        ExposureTracker builder = forHuiChuanBean(bean, "install");
        if (builder == null) {
            return;
        }
        builder.position = String.valueOf(installType);
        builder.clickTarget = String.valueOf(count);
        send(builder);
    }

    /**
     * Sends a show event for a resource placed by the HuiChuan ad service (tag: its bean, as the
     * views that show it carry it); other tags send nothing.
     */
    public static void logExposure(Object tag, int position, int showType) {
        ExposureTracker builder = tag instanceof BaseBean ? forHuiChuanBean((BaseBean) tag, "show") : null;
        if (builder == null) {
            return;
        }
        builder.position = String.valueOf(position);
        builder.clickTarget = String.valueOf(showType);
        send(builder);
    }

    /**
     * An event of the action for a resource placed by the HuiChuan ad service, with its tracking
     * data, id and name; null for other resources.
     */
    private static ExposureTracker forHuiChuanBean(BaseBean bean, String action) {
        if (!(bean instanceof BaseRemoteResBean) || ((BaseRemoteResBean) bean).huiCHuanPackage == null) {
            return null;
        }
        BaseRemoteResBean resBean = (BaseRemoteResBean) bean;
        ExposureTracker builder = new ExposureTracker();
        builder.action = action;
        builder.packId = resBean.huiCHuanPackage.trackInfo;
        builder.resId = String.valueOf(resBean.resId);
        builder.resName = resBean.resName;
        return builder;
    }

    @Override
    public final String toString() {
        // Debug text only; its labels do not affect what send() commits.
        return "LogBuilder{" +
                "action='" + action + '\'' +
                ", page='" + page + '\'' +
                ", clickTarget='" + clickTarget + '\'' +
                ", position='" + position + '\'' +
                ", logType='" + logType + '\'' +
                ", resType='" + resType + '\'' +
                ", resId='" + resId + '\'' +
                ", resName='" + resName + '\'' +
                ", searchKeyword='" + searchKeyword + '\'' +
                ", pack_id='" + packId + '\'' +
                ", frameTrac='" + frameTrac + '\'' +
                '}';
    }
}
