/*
 * Builds a horizontal row of cells from ThumbnailData: an optional video cell first, then one
 * image cell per small screenshot, each tagged with its index. Every cell sends taps to onClick. A
 * tap on the video cell starts the video through VideoBoxHelper, with this view as the binder
 * whose getContainer gives the video cell. A tap on a screenshot opens it in fullView. fullView is
 * made once, added to rootView on first use and switched between VISIBLE and GONE, and each switch
 * posts a ThumbnailShowEvent.
 */
package com.pp.assistant.appdetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.tool.DisplayUtil;
import com.lib.eventbus.EventBus;
import com.pp.assistant.R;
import com.pp.assistant.appdetail.bean.ThumbnailData;
import com.pp.assistant.appdetail.video.ThumbnailShowEvent;
import com.pp.assistant.bean.game.PPGameVideoData;
import com.pp.assistant.image.option.ImageOptions;
import com.pp.assistant.video.processor.PPVideoUriProcessor;

import pp.lib.videobox.VideoBoxHelper;
import pp.lib.videobox.core.VideoBinder;

/**
 * The screenshots of a detail page in a row, after the video when there is one. A screenshot opens
 * full size over the page (rootView) until it is tapped or Back is pressed; the video plays in its
 * cell through the activity's video box.
 */
public class ThumbnailGalleryView extends AppDetailView<ThumbnailData> implements View.OnClickListener, VideoBinder {
    /** The page's root view, which a full-size screenshot covers. */
    public ViewGroup rootView;
    private final LinearLayout thumbnailsLayout;
    /**
     * The video's cell, or null when the bound data has no playable video; onClick compares
     * against it and getContainer returns it.
     */
    private FrameLayout videoCell;
    /** The full-size screenshot over the page; shown (VISIBLE) only while a screenshot is open. */
    public final ImageView fullView;

    public ThumbnailGalleryView(Context context, ViewStub viewStub) {
        super(context, viewStub);
        thumbnailsLayout = (LinearLayout) findView(R.id.pp_layout_detail_thumbnails);
        // Made here but added to rootView only when the first screenshot opens; it stays GONE
        // until then, and a tap on it closes it through handleBackClick.
        fullView = new ImageView(context);
        fullView.setBackgroundColor(0xFF000000);
        fullView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fullView.setVisibility(View.GONE);
        fullView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pp_part_detail_thumbnails;
    }

    @Override
    public void bindData(ThumbnailData thumbnails) {
        super.bindData(thumbnails);
        // Rebinding rebuilds the whole row, so the views and videoCell are cleared first and a
        // stale video cell cannot match a later click.
        thumbnailsLayout.removeAllViews();
        videoCell = null;
        int margin = DisplayUtil.dpToPx(6.0);
        if (thumbnails.video != null && thumbnails.video.hasUrl()) {
            videoCell = new FrameLayout(context);
            videoCell.setBackgroundColor(0xFF000000);
            ImageView playView = new ImageView(context);
            playView.setImageResource(android.R.drawable.ic_media_play);
            videoCell.addView(playView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            videoCell.setOnClickListener(this);
            addCell(videoCell, margin);
        }
        for (int i = 0; i < thumbnails.thumbnailList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFE0E0E0);
            // The index tag marks a screenshot cell; refreshImages and onClick read it, and both
            // skip the untagged video cell.
            imageView.setTag(Integer.valueOf(i));
            imageView.setOnClickListener(this);
            addCell(imageView, margin);
        }
        refreshImages();
    }

    private void addCell(View cell, int margin) {
        // Every cell is 110 by 196 dp with the same right margin, the last cell included.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(110.0),
                DisplayUtil.dpToPx(196.0));
        params.rightMargin = margin;
        thumbnailsLayout.addView(cell, params);
    }

    /** A video that came after the screenshots: it takes the first cell. */
    public void bindVideo(PPGameVideoData video) {
        // Does nothing until bindData has run once; after that the whole row is rebuilt, so the
        // video cell lands in front of the screenshots.
        if (data != null) {
            data.video = video;
            bindData(data);
        }
    }

    /** Loads the screenshots into their cells again. */
    public void refreshImages() {
        if (data == null) {
            return;
        }
        // The child position is one more than the screenshot index when a video cell leads, which
        // is why the tag and not i picks the URL.
        for (int i = 0; i < thumbnailsLayout.getChildCount(); i++) {
            View cell = thumbnailsLayout.getChildAt(i);
            if (cell.getTag() instanceof Integer) {
                DefaultImageLoader.getInstance().displayImage(data.thumbnailList.get((Integer) cell.getTag()), cell,
                        ImageOptions.videoCover());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The video cell and fullView carry no tag, so they are matched by identity before the tag
        // test picks out screenshot cells.
        if (v == videoCell) {
            reportStatistics(11);
            // bindView(this) lets the video box ask getContainer for videoCell, so the player sits
            // inside the tapped cell.
            VideoBoxHelper.create((Activity) context).play(new PPVideoUriProcessor(data.video.url, data.video))
                    .bindView(this);
        } else if (v == fullView) {
            handleBackClick();
        } else if (v.getTag() instanceof Integer) {
            reportStatistics(6);
            showFullImage((Integer) v.getTag());
        }
    }

    @Override
    public ViewGroup getContainer() {
        return videoCell;
    }

    private void showFullImage(int index) {
        // Until the page sets rootView, a screenshot tap only reports statistics and opens
        // nothing.
        if (rootView == null) {
            return;
        }
        // getParent is null only before the first open, so fullView is added once and then reused.
        if (fullView.getParent() == null) {
            rootView.addView(fullView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The event goes out only on the change to visible; a call while fullView is already
        // visible only loads the new image.
        if (fullView.getVisibility() != View.VISIBLE) {
            fullView.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new ThumbnailShowEvent(true));
        }
        // Uses the small screenshot when there is no full-size address at that index: with two
        // source URLs, index 3 loads thumbnailList.get(3).
        String url = index < data.sourceUrlList.size() ? data.sourceUrlList.get(index) : data.thumbnailList.get(index);
        DefaultImageLoader.getInstance().displayImage(url, fullView, ImageOptions.videoCover());
    }

    /** Closes the full-size screenshot; false when none is open. */
    public boolean handleBackClick() {
        // Returning false lets the caller handle Back as usual when no screenshot is open.
        if (fullView.getVisibility() != View.VISIBLE) {
            return false;
        }
        fullView.setVisibility(View.GONE);
        EventBus.getDefault().post(new ThumbnailShowEvent(false));
        return true;
    }
}
