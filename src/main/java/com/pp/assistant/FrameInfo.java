package com.pp.assistant;

import java.util.ArrayList;
import java.util.List;

/**
 * Load and paging state of one frame of a fragment (see BaseFragment.mFrameInfos). loadState is
 * 0 before any load, 1 waiting, 2 loading, 3 loaded and 4 failed (errorCode then holds the
 * reason). The sub-state bits mark which children of a grouped request are still awaited.
 */
public class FrameInfo {

    public static final int STATE_NONE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_LOADED = 3;
    public static final int STATE_FAILED = 4;

    public int frameIndex;
    public int loadState;
    public int errorCode;
    /** Bit i set: child request i of the frame's group has not answered yet. */
    public int pendingStates;
    public boolean needReloadBitmap;
    public boolean needRefresh;

    /** Paging: the page the next request asks for and the server's next offset. */
    public int pageIndex;
    public int offset;
    public int loadedPageCount;
    public boolean hasMore = true;
    public boolean hideList;
    public final List<Integer> listIndexes = new ArrayList<Integer>();

    /** Request settings a fragment keeps per frame. */
    public byte resourceType;
    public int orderType;
    public int listType;

    public final void setLoadState(int state) {
        loadState = state;
    }

    public final boolean isLoaded() {
        return loadState == STATE_LOADED;
    }

    public final boolean isLoading() {
        return loadState == STATE_LOADING;
    }

    public final boolean isLoadFailed() {
        return loadState == STATE_FAILED;
    }

    public final void setLoadFailed(int errorCode) {
        this.errorCode = errorCode;
        loadState = STATE_FAILED;
    }

    public final void setLoadSuccess() {
        errorCode = 0;
        pendingStates = 0;
        loadState = STATE_LOADED;
    }

    /**
     * A frame whose data were loaded once; the fragment decides by its own clock whether to
     * reload it when it is shown again.
     */
    public final boolean isExpired() {
        return loadState == STATE_LOADED || loadState == STATE_FAILED;
    }

    /** Marks child request index as awaited. */
    public final void clearState(int index) {
        pendingStates |= 1 << index;
    }

    /** Marks child request index as answered; true once no child is awaited. */
    public final boolean setStateDone(int index) {
        pendingStates &= ~(1 << index);
        return pendingStates == 0;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public final void setListIndexes(List<Integer> indexes) {
        listIndexes.clear();
        if (indexes != null) {
            listIndexes.addAll(indexes);
        }
    }

    /** Back to the state of a frame never loaded; the per-frame settings stay. */
    public void reset() {
        loadState = STATE_NONE;
        errorCode = 0;
        pendingStates = 0;
        needRefresh = false;
        pageIndex = 0;
        offset = 0;
        loadedPageCount = 0;
        hasMore = true;
        listIndexes.clear();
    }
}
