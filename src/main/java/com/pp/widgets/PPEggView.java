package com.pp.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.lib.cache.DefaultImageLoader;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.data.ListData;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.image.option.ImageOptions;
import com.pp.assistant.manager.RequestManager;

/**
 * The "egg": a small floating ad image in the corner of a home page. loadEgg asks the server for
 * the ad of an ad space and shows its image; the ad bean is the view's tag, for the page's click
 * handler. The egg bobs gently while shown, slides mostly out of view while the list scrolls and
 * comes back when it stops.
 */
public class PPEggView extends ImageView implements HttpTaskManager.LoadingListener {

    private static final int COMMAND_AD_SPACE = 12;

    private FragmentHost fragment;
    private PPAdBean eggBean;
    private final int maxSize;
    private final ValueAnimator floatAnimator;
    private boolean scrolledAway;

    public PPEggView(Context context) {
        this(context, null);
    }

    public PPEggView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());
        floatAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -maxSize / 10f);
        floatAnimator.setDuration(1200);
        floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        setVisibility(View.GONE);
    }

    public void setFragment(FragmentHost fragment) {
        this.fragment = fragment;
    }

    /**
     * Limits the egg to the largest size it may take, scaling a bigger image down into it.
     */
    public void setNeedClipIfSizeOverMax(boolean needClip) {
        setAdjustViewBounds(needClip);
        if (needClip) {
            setMaxWidth(maxSize);
            setMaxHeight(maxSize);
            setScaleType(ScaleType.FIT_CENTER);
        }
        requestLayout();
    }

    /**
     * Requests the ad of the ad space; when one comes, its image is shown.
     */
    public void loadEgg(int spaceId, String page) {
        LoadingInfo info = new LoadingInfo(page, fragment == null ? page
                : String.valueOf(fragment.getCurrModuleName()));
        info.commandId = COMMAND_AD_SPACE;
        info.addArg("spaceId", Integer.valueOf(spaceId));
        info.order = spaceId;
        RequestManager.getInstance().sendRequest(info, this);
    }

    @Override
    public boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo loadingInfo,
                                        HttpResultData data) {
        if (!(data instanceof ListData) || ((ListData<?>) data).isEmpty()) {
            return false;
        }
        Object first = ((ListData<?>) data).listData.get(0);
        if (!(first instanceof PPAdBean)) {
            return false;
        }
        eggBean = (PPAdBean) first;
        setTag(eggBean);
        DefaultImageLoader.getInstance().displayImage(eggBean.imgUrl, this, ImageOptions.getAdOptions());
        show();
        return true;
    }

    @Override
    public boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo loadingInfo,
                                        HttpErrorData error) {
        // no egg for this space: the egg stays hidden
        return false;
    }

    public boolean isEggShowing() {
        return eggBean != null && getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (eggBean == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        resumeAnim();
    }

    public void hide() {
        pauseAnim();
        setVisibility(View.GONE);
    }

    public void pauseAnim() {
        floatAnimator.cancel();
    }

    public void resumeAnim() {
        if (isEggShowing() && !floatAnimator.isStarted()) {
            floatAnimator.start();
        }
    }

    /**
     * While the list scrolls, the egg moves two thirds of its width out over the right edge.
     */
    public void onScrolling() {
        if (!isEggShowing() || scrolledAway) {
            return;
        }
        scrolledAway = true;
        animate().translationX(getWidth() * 2f / 3f).setDuration(200).start();
    }

    public void onScrollIdle() {
        if (!scrolledAway) {
            return;
        }
        scrolledAway = false;
        animate().translationX(0f).setDuration(200).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseAnim();
        super.onDetachedFromWindow();
    }
}
