package com.pp.assistant.adapter;

import android.view.View;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.image.option.ImageOptions;
import com.pp.assistant.video.helper.LikeEventHelper;

import java.util.List;

/**
 * The explore feed (command 240): one row per video or article with its cover and title. A pull
 * puts the fresh items on top; likes made on other pages are shown through likeData, which the
 * page registers while it shows the feed.
 */
public class InfoFlowAdapter extends BaseListAdapter {

    public final LikeEventHelper.LikeListener likeData = new LikeEventHelper.LikeListener() {
        @Override
        public void onLikeChanged(long id, boolean liked, int likedNum) {
            for (BaseBean bean : items) {
                if (bean instanceof PPInfoFlowBean && ((PPInfoFlowBean) bean).id == id) {
                    ((PPInfoFlowBean) bean).isLike = liked;
                    ((PPInfoFlowBean) bean).likedNum = likedNum;
                    notifyDataSetChanged();
                }
            }
        }
    };

    public InfoFlowAdapter(FragmentHost fragment, FrameInfo info, Runnable clickCallback) {
        super(fragment, info, clickCallback);
        LikeEventHelper.getInstance().register(likeData);
    }

    /** Puts the items of a pull above the ones shown. */
    public void addRefreshData(List<? extends BaseBean> data, List<Integer> listIndexs, boolean isLast) {
        if (data != null && !data.isEmpty()) {
            items.addAll(0, data);
        }
        dataState.setListIndexes(listIndexs);
        if (dataState.loadedPageCount == 0) {
            dataState.loadedPageCount = 1;
            dataState.hasMore = !isLast;
        }
        notifyChanged();
    }

    @Override
    protected void bindRow(View row, BaseBean bean, int position) {
        super.bindRow(row, bean, position);
        if (bean instanceof PPInfoFlowBean) {
            PPInfoFlowBean item = (PPInfoFlowBean) bean;
            View[] parts = (View[]) row.getTag(R.id.pp_content_list);
            ((android.widget.TextView) parts[1]).setText(item.title);
            ((android.widget.TextView) parts[2]).setText(item.likedNum > 0 ? String.valueOf(item.likedNum) : "");
            if (item.coverImage != null) {
                imageLoader.displayImage(item.coverImage, parts[0], ImageOptions.videoCover());
            }
        }
    }
}
