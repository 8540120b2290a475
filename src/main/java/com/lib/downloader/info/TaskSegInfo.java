/*
 * Tracks the progress of one byte range of a download task. A factory starts a segment at zero
 * retries, and completion is judged against the segment's known size.
 */
package com.lib.downloader.info;

/**
 * 下载任务的一个分段。
 */
public final class TaskSegInfo {
    //任务片段的ID。
    public int segId;
    //所属任务的唯一ID。
    public long uniqueId;
    //在文件的开始位置。
    public long offset;
    //片段的大小，-1 表示未知。
    public long segSize;
    //已下载的大小。
    public long dSize;
    //重试下载的次数。
    public int retryCount;
    public int state;

    /**
     * dSize and segId stay at 0 here, so callers must set segId before equals can tell segments
     * apart.
     */
    public static TaskSegInfo create(long uniqueId, long offset, long size, int state){
        TaskSegInfo temp = new TaskSegInfo();
        temp.uniqueId = uniqueId;
        temp.offset = offset;
        temp.segSize = size;
        temp.retryCount = 0;
        temp.state = state;
        return temp;
    }

    public final boolean isComplete() {
        // A segment of unknown size (-1) never counts as complete, however much has been
        // downloaded.
        return segSize != -1L && dSize >= segSize;
    }

    @Override
    public final boolean equals(Object o) {
		// Two segments compare equal whenever their segIds match, even across different tasks or
		// offsets.
		if (o instanceof TaskSegInfo)
			return ((TaskSegInfo) o).segId == segId;
		else
			return super.equals(o);
    }

    @Override
    public final String toString() {
        return "RPPDTaskSegInfo [segId=" + segId + ", uniqueId=" + uniqueId + ", offset=" + offset + ", segSize="
                + segSize + ", dSize=" + dSize + ", state=" + state + "]";
    }

}
