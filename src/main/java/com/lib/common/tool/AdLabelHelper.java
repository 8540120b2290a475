/*
 * Puts an ad label on a view, either as a bundled drawable background or, when AppConfig supplies
 * label URIs, as an image that DefaultImageLoader loads into the view. Position 0 selects the
 * plain label and position 1 the solid label. Each path then resizes the view through its existing
 * layout params. Label sizes are fixed pixel values, worked out once from the dp-to-px density.
 */
package com.lib.common.tool;

import android.text.TextUtils;
import android.view.View;

import com.lib.cache.DefaultImageLoader;
import com.lib.cache.DisplayListener;
import com.lib.view.drawable.DisplayOptions;
import com.lib.common.bean.BaseBean;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.app.ADLabelUriBean;
import com.pp.assistant.config.AppConfig;
import com.pp.assistant.image.options.AdLabelOptions;
import com.pp.assistant.image.options.AdSolidLabelOptions;

/**
 * 广告标签的显示：有配置的图片地址时加载图片，否则使用本地图标。
 *
 */
@SuppressWarnings("deprecation")
public final class AdLabelHelper {
    /**
     * Replaced on each remote-image call, so it holds only the listener of the most recent
     * applyAdLabel load.
     */
    public static DisplayListener labelCallback;

    /**
     * Pixels per dp, read once at class load; with a density of 3, labelWidth becomes 54 px and
     * labelHeight 30 px.
     */
    private static float density = DisplayUtil.dpToPx(1);

    private static final int labelPaddingNone = (int) (1 * density);

    private static final int labelPaddingLarge = (int) (16 * density);

    private static final int labelPaddingSmall = (int) (10 * density);

    private static final int labelWidth = (int) (18 * density);

    private static final int labelHeight = (int) (10 * density);

    private static final int solidLabelWidth = (int) (19 * density);

    private static final int solidLabelHeight = (int) (9 * density);

    public static void clearBackground(View view) {
        if (null == view) {
            return;
        }
        view.setBackgroundDrawable(null);
    }

    /**
     * With no URI config, a position other than 0 or 1 keeps the current background, still logs a
     * show event and gets the plain 18x10 dp size. With a config, such a position leaves options
     * null, so nothing is loaded or resized. The holder must already have layout params, because
     * their width and height are changed in place.
     */
    public static void applyAdLabel(View holder, int position, BaseBean bean) {
        if (holder == null) {
            return;
        }

        ADLabelUriBean adLabelUri = AppConfig.getAdLabelUriBean();
        int width = labelWidth;
        int height = labelHeight;

        if (adLabelUri == null) {
            switch (position) {
                case 0:
                    holder.setBackgroundResource(R.drawable.icon_ad_tag);
                    break;
                case 1:
                    holder.setBackgroundResource(R.drawable.icon_ad_solid_tag);
                    width = solidLabelWidth;
                    height = solidLabelHeight;
                    break;
            }
            logAdTagShow(bean);
            holder.getLayoutParams().width = width;
            holder.getLayoutParams().height = height;
        } else {
            String uriAdLabel = null;
            DisplayOptions options = null;
            switch (position) {
                case 0:
                    uriAdLabel = adLabelUri.adLabelUri;
                    options = AdLabelOptions.getInstance();
                    break;
                case 1:
                    uriAdLabel = adLabelUri.adSolidLabelUri;
                    width = solidLabelWidth;
                    height = solidLabelHeight;
                    options = AdSolidLabelOptions.getInstance();
                    break;
            }
            // An empty URI for the chosen position skips the load and leaves the view's size as it
            // was.
            if (!TextUtils.isEmpty(uriAdLabel) && options != null) {
                labelCallback = new BitmapLoadListener(bean);
                DefaultImageLoader.getInstance().displayImage(uriAdLabel, holder, options,
                        labelCallback);
                holder.getLayoutParams().width = width;
                holder.getLayoutParams().height = height;
            }
        }
    }

    static void logAdTagShow(BaseBean bean) {
        EventLog log = new EventLog();
        log.module = "ad_tag_show";
        // Only a remote resource bean carries an id and a name; any other bean, or null, is logged
        // with just the module.
        if (bean != null && bean instanceof BaseRemoteResBean) {
            BaseRemoteResBean app = (BaseRemoteResBean) bean;
            log.resId = app.resId + "";
            log.resName = app.resName;
        }
        AppStatisticsManager.write(log);
    }

}
