package com.pp.assistant.fragment.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.data.ListData;
import com.pp.assistant.view.base.ListViewDelegate;

/**
 * A fragment whose frames are lists. Each frame's content view is a ListViewDelegate bound to the
 * adapter from createAdapter. A frame loads its first page when it is first shown, further pages
 * when the list asks for more, and the first page again on a pull or a reload; the answers go
 * through the on*Loading* hooks, whose defaults put ListData pages into the frame's adapter.
 */
public abstract class PPBaseListFragment extends PPBaseFragment implements ListViewDelegate.OnListRefreshListener {

    private final SparseArray<PPBaseAdapter> mAdapters = new SparseArray<PPBaseAdapter>();

    protected abstract PPBaseAdapter createAdapter(int frameIndex, FrameInfo info);

    /** Fills the request for the frame's first page. */
    protected abstract void configureRequest(int frameIndex, LoadingInfo info);

    protected LoadingInfo createLoadingInfo(int frameId, int frameIndex) {
        return new LoadingInfo(String.valueOf(getCurrPageName()), String.valueOf(getCurrModuleName()));
    }

    /** Fills the request that loads the frame again after an error; the first page by default. */
    protected void reloadFrame(int frameIndex, LoadingInfo info) {
        configureRequest(frameIndex, info);
    }

    /** The request of a further page; a new request of the frame's kind by default. */
    protected LoadingInfo createNextLoadingInfo(int frameIndex) {
        return createLoadingInfo(getFrameId(frameIndex), frameIndex);
    }

    /** The request of a pull to refresh; a new request of the frame's kind by default. */
    protected LoadingInfo createRefreshLoadingInfo(int frameIndex) {
        return createLoadingInfo(getFrameId(frameIndex), frameIndex);
    }

    /** Fills the request of a further page: the first page's request with the paging added. */
    protected void prepareNextRequest(int frameIndex, LoadingInfo info) {
        configureRequest(frameIndex, info);
        appendRequestParams(frameIndex, info);
    }

    /** A frame's views were made. */
    protected void onFrameInit(int frameIndex) {
    }

    /** A frame is shown for the first time, just before its first page is asked for. */
    protected void onFrameFirstShow(int frameIndex) {
    }

    /** A frame is about to be loaded again by a pull. */
    protected void onFrameRefresh(int frameIndex) {
    }

    /** A frame's list was bound to its adapter. */
    public void onListViewCreated(ListViewDelegate listView) {
    }

    /** Fills the request of a pull to refresh; the first page by default. */
    protected void prepareRefreshRequest(int frameIndex, LoadingInfo info) {
        configureRequest(frameIndex, info);
    }

    /** Adds the paging arguments to a request for a further page. */
    protected void appendRequestParams(int frameIndex, LoadingInfo info) {
        FrameInfo frameInfo = getFrameInfo(frameIndex);
        info.addArg("offset", frameInfo.offset);
    }

    protected boolean isLoadEnabled(int frameIndex) {
        return true;
    }

    protected boolean isRefreshEnabled(int frameIndex) {
        return false;
    }

    protected boolean isFooterEnabled(int frameIndex) {
        return true;
    }

    protected boolean isCacheEnabled(int frameIndex) {
        return false;
    }

    /** A first page with no items; true when the subclass shows the empty state itself. */
    protected boolean onRequestEmpty(int commandId, LoadingInfo info, HttpResultData data) {
        return false;
    }

    public void setupListFooter(ListViewDelegate listView) {
    }

    public final PPBaseAdapter getFrameAdapter(int frameIndex) {
        return mAdapters.get(frameIndex);
    }

    /** The frame's list: its content view, or the pp_content_list inside it. */
    public ListViewDelegate getFrameListView(int frameIndex) {
        if (mFrameViews == null || frameIndex < 0 || frameIndex >= mFrameViews.size()
                || mFrameViews.get(frameIndex) == null) {
            return null;
        }
        View contentView = mContentViews.get(frameIndex);
        if (contentView instanceof ListViewDelegate) {
            return (ListViewDelegate) contentView;
        }
        View listView = mFrameViews.get(frameIndex).findViewById(R.id.pp_content_list);
        if (listView == null) {
            listView = mFrameViews.get(frameIndex).findViewById(R.id.pp_list_view);
        }
        return listView instanceof ListViewDelegate ? (ListViewDelegate) listView : null;
    }

    @Override
    public ListViewDelegate getCurrListView() {
        return getFrameListView(getCurrFrameIndex());
    }

    private int indexOfList(ListViewDelegate listView) {
        for (int i = 0; i < mFrameViews.size(); i++) {
            if (mFrameViews.get(i) != null && getFrameListView(i) == listView) {
                return i;
            }
        }
        return getCurrFrameIndex();
    }

    @Override
    public ViewGroup initInnerViews(int index) {
        boolean isNew = mFrameViews.get(index) == null;
        ViewGroup frameView = super.initInnerViews(index);
        if (isNew) {
            ListViewDelegate listView = getFrameListView(index);
            if (listView != null) {
                PPBaseAdapter adapter = createAdapter(index, getFrameInfo(index));
                mAdapters.put(index, adapter);
                listView.setOnRefreshListener(this);
                listView.setRefreshEnable(isRefreshEnabled(index));
                listView.setLoadMoreEnable(isLoadEnabled(index));
                if (isFooterEnabled(index)) {
                    setupListFooter(listView);
                } else {
                    listView.hideFooter();
                }
                listView.setAdapter(adapter);
                onListViewCreated(listView);
            }
            onFrameInit(index);
            if (index == getCurrFrameIndex()) {
                loadFrameIfNeed(index);
            }
        }
        return frameView;
    }

    @Override
    protected void onFrameShow(int frameIndex) {
        super.onFrameShow(frameIndex);
        if (mFrameViews != null && mFrameViews.get(frameIndex) != null) {
            loadFrameIfNeed(frameIndex);
        }
    }

    /** False for a frame that shows no requested data. */
    protected boolean shouldLoadFrame(int frameIndex) {
        return true;
    }

    /** Loads the frame unless it holds data or a request for it is under way. */
    protected final void loadFrameIfNeed(int frameIndex) {
        FrameInfo info = getFrameInfo(frameIndex);
        if (shouldLoadFrame(frameIndex) && !info.isLoaded() && !info.isLoading() && !info.isLoadFailed()) {
            if (info.loadState == FrameInfo.STATE_NONE) {
                onFrameFirstShow(frameIndex);
            }
            loadFrame(frameIndex);
        }
    }

    private LoadingInfo newFrameRequest(int frameIndex, int loadingType) {
        LoadingInfo info;
        if (loadingType == LOADING_NEXT) {
            info = createNextLoadingInfo(frameIndex);
        } else if (loadingType == LOADING_REFRESH) {
            info = createRefreshLoadingInfo(frameIndex);
        } else {
            info = createLoadingInfo(getFrameId(frameIndex), frameIndex);
        }
        info.frameIndex = frameIndex;
        info.loadingType = loadingType;
        if (!isCacheEnabled(frameIndex)) {
            info.cacheExpires = 0L;
        }
        return info;
    }

    public void loadFrame(int frameIndex) {
        LoadingInfo info = newFrameRequest(frameIndex, LOADING_FIRST);
        configureRequest(frameIndex, info);
        if (info.commandId == -1) {
            // A frame the subclass asks nothing for shows its content as it is.
            finishLoadingSuccess(frameIndex);
            return;
        }
        startLoading(frameIndex);
        sendRequest(info);
    }

    /** Loads the first page again, showing the loading view, as after an error. */
    public void reloadFrame(int frameIndex) {
        LoadingInfo info = newFrameRequest(frameIndex, LOADING_RELOAD);
        reloadFrame(frameIndex, info);
        if (info.commandId == -1) {
            finishLoadingSuccess(frameIndex);
            return;
        }
        startLoading(frameIndex);
        sendRequest(info);
    }

    /** Loads the first page again behind the items already shown, as on a pull. */
    public void refreshFrame(int frameIndex) {
        onFrameRefresh(frameIndex);
        LoadingInfo info = newFrameRequest(frameIndex, LOADING_REFRESH);
        prepareRefreshRequest(frameIndex, info);
        if (info.commandId == -1) {
            ListViewDelegate listView = getFrameListView(frameIndex);
            if (listView != null) {
                listView.stopRefresh();
            }
            return;
        }
        getFrameInfo(frameIndex).setNeedRefresh(true);
        sendRequest(info);
    }

    public void loadNextPage(int frameIndex) {
        FrameInfo frameInfo = getFrameInfo(frameIndex);
        LoadingInfo info = null;
        if (frameInfo.isLoaded() && frameInfo.hasMore) {
            info = newFrameRequest(frameIndex, LOADING_NEXT);
            prepareNextRequest(frameIndex, info);
        }
        if (info != null && info.commandId != -1) {
            sendRequest(info);
        } else if (getFrameListView(frameIndex) != null) {
            // nothing is asked for (the first page is still coming): the list may ask again later
            getFrameListView(frameIndex).stopLoadMore();
        }
    }

    @Override
    protected boolean onReloadClick(View view) {
        reloadFrame(getCurrFrameIndex());
        return true;
    }

    @Override
    public void onLoadMore(ListViewDelegate listView) {
        loadNextPage(indexOfList(listView));
    }

    @Override
    public void onRefreshStart(ListViewDelegate listView) {
        refreshFrame(indexOfList(listView));
    }

    @Override
    public void onRefreshEnd(ListViewDelegate listView) {
    }

    @Override
    protected void onRequestSuccess(LoadingInfo info, HttpResultData data) {
        int frameIndex = info.frameIndex;
        if (frameIndex < 0 || frameIndex >= mFrameCount) {
            super.onRequestSuccess(info, data);
            return;
        }
        switch (info.loadingType) {
            case LOADING_NEXT:
                onNextLoadingSuccess(info, data);
                break;
            case LOADING_REFRESH:
                onRefreshLoadingSuccess(info, data);
                break;
            case LOADING_RELOAD:
                onReloadLoadingSuccess(info, data);
                break;
            case LOADING_FIRST:
                if (data != null && data.cacheRequestNoNetwork) {
                    onCachedLoadingSuccess(info, data);
                } else {
                    onFirstLoadingSuccess(info, data);
                }
                break;
            default:
                super.onRequestSuccess(info, data);
                break;
        }
    }

    @Override
    protected void onRequestFailure(LoadingInfo info, HttpErrorData error) {
        int frameIndex = info.frameIndex;
        if (frameIndex < 0 || frameIndex >= mFrameCount
                || info.loadingType < LOADING_FIRST || info.loadingType > LOADING_RELOAD) {
            super.onRequestFailure(info, error);
            return;
        }
        switch (info.loadingType) {
            case LOADING_NEXT:
                onNextLoadingFailure(info, error);
                break;
            case LOADING_REFRESH:
                onRefreshLoadingFailure(info, error);
                break;
            case LOADING_RELOAD:
                onReloadLoadingFailure(info, error);
                break;
            default:
                onFirstLoadingFailure(info, error);
                break;
        }
    }

    /** A first page came: it is shown, or the empty state when it holds nothing. */
    protected void onFirstLoadingSuccess(LoadingInfo info, HttpResultData data) {
        int frameIndex = info.frameIndex;
        if (data == null || (data instanceof ListData && ((ListData) data).isEmpty())) {
            if (!onRequestEmpty(info.commandId, info, data)) {
                finishLoadingFailure(frameIndex, -1610612735);
            }
            return;
        }
        onFrameDataLoaded(info, data);
    }

    /** Puts a first page into the frame's adapter. */
    protected void onFrameDataLoaded(LoadingInfo info, HttpResultData data) {
        int frameIndex = info.frameIndex;
        FrameInfo frameInfo = getFrameInfo(frameIndex);
        PPBaseAdapter adapter = getFrameAdapter(frameIndex);
        if (data instanceof ListData) {
            ListData listData = (ListData) data;
            frameInfo.offset = listData.offset;
            frameInfo.hasMore = !listData.isLast;
            if (adapter != null) {
                adapter.setItems(listData.listData, frameInfo.hasMore);
            }
        }
        frameInfo.pageIndex = 1;
        frameInfo.needRefresh = false;
        finishLoadingSuccess(frameIndex);
        ListViewDelegate listView = getFrameListView(frameIndex);
        if (listView != null) {
            // A further page the list asked for before this one came is asked for again.
            listView.stopLoadMore();
            listView.setLoadMoreEnable(isLoadEnabled(frameIndex) && frameInfo.hasMore);
        }
    }

    /** A first page that came from the cache because there is no network. */
    protected void onCachedLoadingSuccess(LoadingInfo info, HttpResultData data) {
        onFirstLoadingSuccess(info, data);
    }

    protected void onFirstLoadingFailure(LoadingInfo info, HttpErrorData error) {
        onFrameDataFailed(info, error);
    }

    /** Shows the frame's error state for a failed first page. */
    protected void onFrameDataFailed(LoadingInfo info, HttpErrorData error) {
        finishLoadingFailure(info.frameIndex, error.errorCode);
    }

    /** A further page came back empty: the list has no more to load. */
    public void onLoadMoreEmpty(ListViewDelegate listView) {
        listView.setLoadMoreEnable(false);
    }

    /**
     * A further page came: the frame's paging follows it (its offset, and whether more come),
     * its rows go in through appendNextPage, and the list loads more only while more come.
     */
    protected void onNextLoadingSuccess(LoadingInfo info, HttpResultData data) {
        int frameIndex = info.frameIndex;
        FrameInfo frameInfo = getFrameInfo(frameIndex);
        if (data instanceof ListData) {
            ListData listData = (ListData) data;
            frameInfo.offset = listData.offset;
            frameInfo.hasMore = !listData.isLast && !listData.isEmpty();
        } else {
            frameInfo.hasMore = false;
        }
        frameInfo.pageIndex++;
        appendNextPage(info, data);
        ListViewDelegate listView = getFrameListView(frameIndex);
        if (listView != null) {
            listView.stopLoadMore();
            listView.setLoadMoreEnable(isLoadEnabled(frameIndex) && frameInfo.hasMore);
        }
    }

    /** Adds a further page's rows after the rows already shown. */
    protected void appendNextPage(LoadingInfo info, HttpResultData data) {
        PPBaseAdapter adapter = getFrameAdapter(info.frameIndex);
        ListViewDelegate listView = getFrameListView(info.frameIndex);
        if (data instanceof ListData) {
            ListData listData = (ListData) data;
            if (adapter != null && !listData.isEmpty()) {
                adapter.appendItems(listData.listData, null, getFrameInfo(info.frameIndex).hasMore);
            }
            if (listData.isEmpty() && listView != null) {
                onLoadMoreEmpty(listView);
            }
        }
    }

    protected void onNextLoadingFailure(LoadingInfo info, HttpErrorData error) {
        ListViewDelegate listView = getFrameListView(info.frameIndex);
        if (listView != null) {
            listView.stopLoadMore();
        }
    }

    /** A pulled first page replaces the items shown. */
    protected void onRefreshLoadingSuccess(LoadingInfo info, HttpResultData data) {
        onFirstLoadingSuccess(info, data);
        ListViewDelegate listView = getFrameListView(info.frameIndex);
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    protected void onRefreshLoadingFailure(LoadingInfo info, HttpErrorData error) {
        getFrameInfo(info.frameIndex).setNeedRefresh(false);
        ListViewDelegate listView = getFrameListView(info.frameIndex);
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    protected void onReloadLoadingSuccess(LoadingInfo info, HttpResultData data) {
        onFirstLoadingSuccess(info, data);
    }

    protected void onReloadLoadingFailure(LoadingInfo info, HttpErrorData error) {
        onFirstLoadingFailure(info, error);
    }
}
