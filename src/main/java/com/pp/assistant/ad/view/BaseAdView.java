package com.pp.assistant.ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.bean.BaseBean;
import com.lib.serpente.config.AdViewConfig;
import com.lib.view.drawable.DisplayOptions;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad card of a list page: the layout of getLayoutId, whose container (getAdContainer) gets one
 * child view (getChildView) per item of the bound ad bean, bound by bindItem.
 */
public abstract class BaseAdView extends FrameLayout {

    protected AdViewConfig adViewConfig;
    protected FragmentHost fragment;
    protected BaseBean boundBean;
    protected View containerView;
    protected ViewGroup itemContainer;
    /** With lazy loading the item images wait in lazyImageViews (url and options in their tags). */
    protected boolean lazyLoadImage;
    protected final List<View> lazyImageViews = new ArrayList<View>();

    public BaseAdView(Context context) {
        super(context);
        initViews(context);
    }

    protected void initViews(Context context) {
        containerView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(containerView);
        itemContainer = (ViewGroup) containerView.findViewById(getAdContainer());
        setupContainer(itemContainer);
    }

    /** True when the bean is already shown for this page, so nothing need be bound again. */
    protected boolean skipBind(FragmentHost fragment, BaseBean bean) {
        return bean == boundBean && fragment == this.fragment;
    }

    public void bindData(FragmentHost fragment, BaseBean bean) {
        this.fragment = fragment;
        this.boundBean = bean;
        bindAdData(bean);
        onUnbind();
        itemContainer.removeAllViews();
        lazyImageViews.clear();
        List<? extends BaseBean> items = getItemList(bean);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; items != null && i < items.size(); i++) {
            View child = inflater.inflate(getChildView(), itemContainer, false);
            bindItem(child, items.get(i), i);
            itemContainer.addView(child);
        }
        addPreDrawListener();
    }

    /** Binds what the card shows beside its items (title, more, ...). */
    protected void bindAdData(BaseBean bean) {
    }

    protected void onBindFinished(FragmentHost fragment, BaseBean bean) {
    }

    /** Where the card watches its items come on screen, for the exposure statistics. */
    protected void addPreDrawListener() {
    }

    protected void loadImage(View view, String url, DisplayOptions options) {
        DefaultImageLoader.getInstance().displayImage(url, view, options);
    }

    protected abstract List<? extends BaseBean> getItemList(BaseBean bean);

    protected abstract void bindItem(View view, BaseBean bean, int position);

    protected abstract int getLayoutId();

    protected abstract int getChildView();

    protected abstract int getAdContainer();

    protected abstract void onUnbind();

    protected abstract void setupContainer(ViewGroup group);

    protected abstract boolean shouldReportExposure();
}
