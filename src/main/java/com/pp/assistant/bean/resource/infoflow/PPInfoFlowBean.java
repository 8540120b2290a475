/*
 * Holds one information-flow item (image, video, activity, comic, topic and so on) as mapped by
 * Gson, plus client-side fields for page source, logging and timing that the feed fills in itself.
 * isVideoUrlPlayable checks contentType, openMode and videoEx together, and openByMode uses it to
 * decide which URL the detail page receives. openByMode launches the item according to openMode:
 * the in-app detail web page, another app's activity parsed from uri, or a fallback web page at
 * detailUrl. It returns the mode that was actually used. copyOf and equals let feed code duplicate
 * and compare items.
 */
package com.pp.assistant.bean.resource.infoflow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.activity.CommonWebActivity;
import com.pp.assistant.activity.InfoFlowDetailWebActivity;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.fragment.base.ActivityLauncher;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表项的数据
 *
 */
public class PPInfoFlowBean extends BaseBean implements Serializable {

    /**
     * Keeps the serialized form stable, because the bean implements Serializable; changing it
     * makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -1144313979913383107L;

    /**
     * Values compared against templateId; no constant here has the value 7.
     */
    public static final int TEMPLATE_FULL_IMAGE = 1;       // 正文大图
    public static final int TEMPLATE_IMAGE_RIGHT = 2;      // 右侧缩略图
    public static final int TEMPLATE_GALLERY = 3;          // 正文3图
    public static final int TEMPLATE_ACTIVITY = 4;         // 活动
    public static final int TEMPLATE_VIDEO_SET = 5;        // 视频合辑
    public static final int TEMPLATE_COMIC_SINGLE = 6;     // 三格漫画单封面
    public static final int TEMPLATE_FULL_EXT = 8;         // 新版封面大图模板
    public static final int TEMPLATE_TOPIC = 9;
    public static final int TEMPLATE_VIDEO = 10;           // 短视频模板
    public static final int TEMPLATE_VIDEO_RANK = 11;      // 5+1视频排行榜
    public static final int TEMPLATE_TOPIC_FOUR_VIDEO = 12;// 专题下4个一组模板

    public static final int START_FROM_TAB = 1;
    public static final int START_FROM_NOTICE = 2;
    public static final int START_FROM_ROLL = 3;
    public static final int START_FROM_FLOAT = 4;
    public static final int START_FROM_EXIT_SCREEN = 5;

    /**
     * Values of contentType; of these, only CONTENT_TYPE_VIDEO is read in this class, by
     * isVideoUrlPlayable.
     */
    public static final int CONTENT_TYPE_IMAGE = 1;         // 资讯内容类型：图片
    public static final int CONTENT_TYPE_VIDEO = 2;         // 资讯内容类型：可播放视频
    public static final int CONTENT_TYPE_ACTIVITY = 3;      // 资讯内容类型：活动
    public static final int CONTENT_TYPE_CARTOON = 4;       // 资讯内容类型：漫画
    public static final int CONTENT_TYPE_MUSIC = 5;         // 资讯内容类型：音乐
    public static final int CONTENT_TYPE_ALBUM = 6;         // 资讯内容类型：短视频（单集或合集）

    public static final int SET_1PLUSN = 1;
    public static final int SET_3COMIC = 2;

    /**
     * Values of openMode as used by openByMode; 1 and 2 are passed unchanged to Intent.parseUri as
     * its flags, where they equal Intent.URI_INTENT_SCHEME and Intent.URI_ANDROID_APP_SCHEME.
     */
    public static final int OPEN_DEFAULT = 0;               // 打开方式：默认
    public static final int OPEN_URI_INTENT_SCHEME = 1;     // 打开方式：以 Android Intent URI 形式打开其他 App 的 Activity
    public static final int OPEN_ANDROID_APP_SCHEME = 2;    // 打开方式：以 Android App Scheme 形式打开
    public static final int OPEN_OUT_LINK = 3;              // 打开方式：跳转到外链页面
    public static final int OPEN_UC_VPS_VIDEO = 4;          // 打开方式：使用UC播放
    
    /**
     * ID
     */
    public long id;

    /**
     * 标题
     */
    public String title;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * 资讯内容类型
     * 	"1":图片
     *	"2":可播放视频
     *	"3":活动
     *	"4":漫画
     *	"5":音乐
     *	"6":短视频（单集或合集）
     */
    public int contentType;
    
    /**
     * 媒体来源
     */
    @SerializedName("source")
    public int mediaSource;
    
    /**
     * 用于打开其他 App 的 Intent URI
     */
    public String uri;
    
    /**
     * 资源类型
     */
    public int type;

    /**
     * 新的资讯内容类型
     */
    public int itemType;

    /**
     * 新资讯打开方式，取值见 OPEN_* 常量
     */
    public int openMode;

    public long belongTime;

    /**
     * 应用详情
     */
    public PPAppBean appDetail;

    /**
     * 初次打开时的URL
     */
    public String detailUrl;

    /**
     * 封面图
     */
    public String coverImage;

    /**
     * 视频资源信息
     */
    public VideoEx videoEx = new VideoEx();

    /**
     * 活动开始、结束时间
     */
    public long startTime;
    public long endTime;

    /**
     * 漫画参数
     */
    public ComicEx comicEx = new ComicEx();

    /**
     * 用户头像
     */
    public String avatarUrl;

    /**
     * 集合参数
     */
    public int setType;

    /**
     * 用户喜欢
     */
    public boolean isLike;

    /**
     * 喜欢数
     */
    public int likedNum;

    /**
     * 视频模板
     */
    public int templateId;

    /**
     * Together with templateId, forms the key from getTopicKey, where 0 means the item has no
     * topic.
     */
    public long topicId;
    /**
     * 专题模板
     */
    public TopicEx topicEx;

    /**
     * 缩略图
     */
    public String[] thumbImage;

    /**
     * 集合数据
     */
    public List<PPInfoFlowBean> list;

    /**
     * 页面
     */
    @Expose(deserialize = false, serialize = false)
    public int pageSource;

    /**
     * 页面资源 ID
     */
    public String pageResId;
    /**
     * copyOf copies this field, while pageResId next to it is not copied.
     */
    public String currPageName;

    public int awardNum;
    public String rcmdType;

    /**
     * What the server asks to be logged with the item's statistics.
     */
    @SerializedName("statInfo")
    public String statInfo;
    public String firstTab;
    
    /**
     * A/B测试实验编号
     */
    public String abTestMoudle;
    
    /**
     * A/B测试取值页面
     */
    public String abTestValue;

    /**
     * Created non-null like videoEx and comicEx, and shared by reference with any copy made by
     * copyOf.
     */
    public ShareEx shareEx = new ShareEx();
    //log param
    public boolean exposed;
    
    /**
     * Of these logging fields, copyOf carries over only timePosition; logPlaySuccess, logPosition,
     * ext_cTopic and exposed start fresh on a copy.
     */
    public boolean logPlaySuccess;
    public int timePosition;
    public String logPosition;
    public String ext_cTopic;
    
    /**
     * copyOf copies all four timing values, so a copy continues the same page and total time
     * counts.
     */
    public long logTotalStartTime;
    public long logPageStartTime;
    public long logPageTime;
    public long logTotalTime;

    /** 全屏 */
    public boolean fullScreenFlag;
    /** 召回弹窗模板 */
    public String windowContent;

    /**
     * Starts topicEx non-null, in the same way as the field initializers for videoEx, comicEx and
     * shareEx, so a freshly built bean has every nested object.
     */
    public PPInfoFlowBean() {
        topicEx = new TopicEx();
        fullScreenFlag = false;
    }

    public String getStatInfo() {
        return statInfo;
    }

    /**
     * Makes a shallow copy: appDetail, videoEx, comicEx, topicEx, shareEx, list and thumbImage are
     * shared, so a change through one bean is seen in the other. Fields not assigned here, such as
     * templateId, statInfo, pageResId, firstTab, fullScreenFlag and windowContent, keep their
     * constructor defaults, and a null argument throws NullPointerException.
     */
    public static PPInfoFlowBean copyOf(final PPInfoFlowBean bean) {
        PPInfoFlowBean item = new PPInfoFlowBean();

        item.positionNo = bean.positionNo;
        item.abTestMoudle = bean.abTestMoudle;
        item.abTestValue = bean.abTestValue;
        item.appDetail = bean.appDetail;
        item.avatarUrl = bean.avatarUrl;
        item.awardNum = bean.awardNum;
        item.belongTime = bean.belongTime;
        item.comicEx = bean.comicEx;
        item.contentType = bean.contentType;
        item.coverImage = bean.coverImage;
        item.detailUrl = bean.detailUrl;
        item.openMode = bean.openMode;
        item.endTime = bean.endTime;
        item.startTime = bean.startTime;
        item.id = bean.id;
        item.isLike = bean.isLike;
        item.itemType = bean.itemType;
        item.list = bean.list;
        item.videoEx = bean.videoEx;
        item.nickName = bean.nickName;
        item.title = bean.title;
        item.type = bean.type;
        item.likedNum = bean.likedNum;
        item.thumbImage = bean.thumbImage;
        item.setType = bean.setType;
        item.pageSource = bean.pageSource;
        item.mediaSource = bean.mediaSource;
        item.uri = bean.uri;
        item.topicEx = bean.topicEx;
        item.topicId = bean.topicId;
        item.rcmdType = bean.rcmdType;
        item.timePosition = bean.timePosition;
        item.logTotalStartTime = bean.logTotalStartTime;
        item.logPageStartTime = bean.logPageStartTime;
        item.logPageTime = bean.logPageTime;
        item.logTotalTime = bean.logTotalTime;
        item.currPageName = bean.currPageName;
        item.shareEx = bean.shareEx;

        return item;
    }

    @Override
    public String toString() {
        // Prints only title, nickName, type, videoEx and timePosition, followed by the superclass
        // text.
        return "PPInfoFlowBean{" +
                "title='" + title + '\'' +
                ", nickName='" + nickName + '\'' +
                ", type=" + type +
                ", videoEx=" + videoEx +
                ", timePosition=" + timePosition +
                "} " + super.toString();
    }

    /**
     * 是否可以本地播放资讯类型中的视频，使用原生控件播放视频
     *
     * @return true 可以播放, false 不可以播放.
     */
    public final boolean isVideoUrlPlayable() {
        // All four checks must pass; for example contentType 2, openMode 4 and a non-empty
        // videoEx.url give true, while the same item with openMode 0 gives false, so openByMode
        // keeps detailUrl.
        return contentType == CONTENT_TYPE_VIDEO
                && openMode == OPEN_UC_VPS_VIDEO
                && videoEx != null
                && !TextUtils.isEmpty(videoEx.url);
    }

    /**
     * 获取视频时长(秒)
     * @return "mm:ss"
     */
    public final String getDurationText() {
        // Hours are dropped by the % 3600 step; for duration 3725, 3725 % 3600 = 125 and 125 / 60
        // = 2 minutes, and 3725 % 60 = 5 seconds, which gives "02:05". A null videoEx throws here.
        final int minutes = (int) (videoEx.duration % 3600 / 60);
        final int seconds = (int) (videoEx.duration % 60);
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Example: templateId 12 with topicId 0 gives "12", and templateId 12 with topicId 345 gives
     * "12_345".
     */
    public final String getTopicKey() {
        String key;
        if (topicId==0) {
            key = String.valueOf(templateId);
        } else {
            key = templateId + "_" + topicId;
        }
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PPInfoFlowBean) {
            PPInfoFlowBean other = (PPInfoFlowBean) obj;
            // Two beans that both have a videoEx are equal when their ids and video URLs match;
            // TextUtils.equals also treats two null URLs as equal. In every other case, equality
            // falls back to super.equals.
            if (videoEx != null && other.videoEx != null) {
                return id == other.id && TextUtils.equals(videoEx.url, other.videoEx.url);
            }
        }
        return super.equals(obj);
    }

    private static void openFallbackPage(Context context, PPInfoFlowBean item) {
        // Opens detailUrl in CommonWebActivity with an empty title; used both for OPEN_OUT_LINK
        // and when launching the other app fails.
        ActivityLauncher.startWebActivity(context, CommonWebActivity.class, item.detailUrl, "");
    }

    /**
     * 按打开方式打开资讯
     *
     * @return 实际使用的打开方式；App 无法打开时为 OPEN_OUT_LINK
     */
    public static int openByMode(Context context, PPInfoFlowBean item) {

        // Stays equal to openMode unless the app route falls back, in which case it becomes
        // OPEN_OUT_LINK; an unknown mode such as 7 opens nothing and is returned unchanged.
        int finalMode = item.openMode;

        switch (item.openMode) {
            case OPEN_DEFAULT:
            case OPEN_UC_VPS_VIDEO:
                // Both the default and the UC video modes open InfoFlowDetailWebActivity; a
                // playable video swaps detailUrl for videoEx.url and also sends
                // url_appendable=false.
                final Intent intent = new Intent(context, InfoFlowDetailWebActivity.class);
                final Bundle bundle = new Bundle();
                String url = item.detailUrl;
                if (item.isVideoUrlPlayable()) {
                    url = item.videoEx.url;
                    bundle.putBoolean("url_appendable", false);
                }
                bundle.putString("url", url);
                bundle.putString("title", item.title);
                bundle.putBoolean("key_is_start_from_main", true);
                intent.putExtras(bundle);
                // Started without FLAG_ACTIVITY_NEW_TASK, so the context must be one that can
                // start activities this way, such as an Activity.
                context.startActivity(intent);
                break;
            case OPEN_URI_INTENT_SCHEME:
            case OPEN_ANDROID_APP_SCHEME:
                try {

                    // 尝试打开 App 的 uri
                    Intent actIntent = Intent.parseUri(item.uri, item.openMode);
                    // Clears the selector and strips the read and write URI grant flags from the
                    // parsed intent, so the target is resolved from the intent itself and receives
                    // no URI permissions from this app.
                    actIntent.setSelector(null);
                    actIntent.setFlags(actIntent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                    ComponentName info = actIntent.resolveActivity(context.getPackageManager());

                    // Launches only when some activity resolves and it belongs to another package;
                    // no match, or a match inside this app, falls back to the web page.
                    if (info != null && !context.getPackageName().equals(info.getPackageName())) {
                        // 可以启动源 App 的 Activity
                        context.startActivity(actIntent);
                    } else {
                        // 源 App 不能启动，转为打开 H5 页面
                        openFallbackPage(context, item);
                        finalMode = OPEN_OUT_LINK;
                    }
                } catch (Exception ex) {
                    // 源 App 不存在，转为打开 H5 页面
                    openFallbackPage(context, item);
                    // Catches failures from parsing (a malformed or null uri) as well as from
                    // resolving or starting the activity, and in each case opens the fallback page
                    // and reports OPEN_OUT_LINK.
                    finalMode = OPEN_OUT_LINK;
                }
                break;
            case OPEN_OUT_LINK:
                openFallbackPage(context, item);
                break;
        }
        return finalMode;
    }
}
