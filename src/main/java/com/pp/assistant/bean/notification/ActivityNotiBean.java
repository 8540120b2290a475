/*
 * Holds one server-pushed activity notification, with fields filled from JSON by Gson through the
 * SerializedName keys, and turns it into a PendingIntent that opens PushResWebActivity at the
 * click URL. createPendingIntent packs the bean's own fields and the inherited module and
 * back-page fields into Intent extras, records which part of the notification was clicked, and
 * derives a request code per click position; toString renders most fields for logging.
 */
package com.pp.assistant.bean.notification;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.PPApplication;
import com.pp.assistant.activity.PushResWebActivity;

public class ActivityNotiBean extends NotificationBean {
    @SerializedName("activityId")
    public int activityId;
    @SerializedName("subIconUrl")
    public String buttonBgUrl;
    @SerializedName("destination")
    public String clickUrl;
    @SerializedName("content")
    public String content;
    @SerializedName("htmlTitle")
    public String htmlTitle;
    @SerializedName("iconUrl")
    public String iconUrl;
    /**
     * Has no SerializedName, so a JSON key of another name does not fill it; createPendingIntent
     * puts its msgId argument into the intent, not this field.
     */
    public int msgId;
    @SerializedName("style")
    public int style;
    @SerializedName("subTitle")
    public String buttonText;
    @SerializedName("ticker")
    public String ticker;
    @SerializedName("title")
    public String title;

    public final PendingIntent createPendingIntent(Context context, int clickPosition, int msgId) {
        Intent intent = new Intent();
        intent.putExtra("url", this.clickUrl);
        intent.putExtra("key_push_res_from", "from_web_activity_agoo_notification");
        intent.putExtra("activityId", this.activityId);
        intent.putExtra("msgId", msgId);
        intent.putExtra("belong_module", this.belongModule);
        intent.putExtra("module_data", this.moduleData);
        intent.putExtra("key_notif_back_page", this.backPage);
        intent.putExtra("key_start_from_launch", true);
        intent.putExtra("key_start_from_launch", true);
        intent.setFlags(67108864);
        // The component is set explicitly, so the intent targets PushResWebActivity whatever
        // context the caller passes.
        intent.setComponent(new ComponentName(PPApplication.getAppContext(), PushResWebActivity.class));
        // Any click position other than 2 is recorded as 1, so positions 0, 1 and 3 all report 1.
        switch (clickPosition) {

            default:
                intent.putExtra("notifi_click_position", 1);
                break;
            case 2:
                intent.putExtra("notifi_click_position", 2);
        }

        // The request code is clickPosition plus activityId, so one activity gets a distinct
        // PendingIntent per click position; for example activityId 100 gives 101 for position 1
        // and 102 for position 2.
        return PendingIntent.getActivity(context, clickPosition + this.activityId, intent,
                268435456 | PendingIntent.FLAG_IMMUTABLE);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("activityId:").append(this.activityId);
        builder.append(" iconUrl:").append(this.iconUrl);
        builder.append(" title:").append(this.title);
        builder.append(" htmlTitle:").append(this.htmlTitle);
        builder.append(" content:").append(this.content);
        builder.append(" ticker:").append(this.ticker);
        builder.append(" clickUrl:").append(this.clickUrl);
        builder.append(" buttonBgUrl:").append(this.buttonBgUrl);
        builder.append(" style:").append(this.style);
        builder.append(" buttonText:").append(this.buttonText);
        return builder.toString();
    }
}
