package com.lib.downloader.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lib.downloader.info.TaskSegInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The segment store as the download engine uses it: a task split into three segments is saved,
 * its progress written, two segments merged, and all of it read back from "db_downloader".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SegmentDaoTest {

    private static Map<Integer, TaskSegInfo> byId(List<TaskSegInfo> segs) {
        Map<Integer, TaskSegInfo> map = new HashMap<>();
        for (TaskSegInfo seg : segs) {
            map.put(seg.segId, seg);
        }
        return map;
    }

    @Test
    public void savesSegmentsAndReadsThemBack() {
        SegmentDao dao = SegmentDao.getInstance(RuntimeEnvironment.getApplication());
        long uniqueId = 4242L;
        List<TaskSegInfo> segs = new ArrayList<>();
        segs.add(TaskSegInfo.create(uniqueId, 0L, 1000L, 0));
        segs.add(TaskSegInfo.create(uniqueId, 1000L, 1000L, 0));
        segs.add(TaskSegInfo.create(uniqueId, 2000L, 500L, 0));

        assertEquals(0, dao.insertAll(segs));
        // Each row links to the next segment's row id; the last one ends the chain with 0.
        assertTrue(segs.get(0).segId > 0 && segs.get(1).segId > 0 && segs.get(2).segId > 0);
        assertEquals(segs.get(1).segId, segs.get(0).retryCount);
        assertEquals(segs.get(2).segId, segs.get(1).retryCount);
        assertEquals(0, segs.get(2).retryCount);

        segs.get(0).dSize = 1000L;
        segs.get(1).dSize = 250L;
        assertEquals(0, dao.updateDownloadSizes(segs));

        Map<Integer, TaskSegInfo> stored = byId(dao.queryByUniqueId(uniqueId));
        assertEquals(3, stored.size());
        for (TaskSegInfo seg : segs) {
            TaskSegInfo read = stored.get(seg.segId);
            assertEquals(uniqueId, read.uniqueId);
            assertEquals(seg.offset, read.offset);
            assertEquals(seg.segSize, read.segSize);
            assertEquals(seg.dSize, read.dSize);
            assertEquals(seg.retryCount, read.retryCount);
        }
        assertTrue(byId(dao.queryAll()).keySet().containsAll(stored.keySet()));

        // The second segment is absorbed into the first, which then links to the third.
        TaskSegInfo first = segs.get(0);
        TaskSegInfo second = segs.get(1);
        assertEquals(0, dao.mergeSegments(first.segId, 2000L, second.retryCount, second.segId));
        stored = byId(dao.queryByUniqueId(uniqueId));
        assertEquals(2, stored.size());
        assertEquals(2000L, stored.get(first.segId).segSize);
        assertEquals(segs.get(2).segId, stored.get(first.segId).retryCount);

        assertEquals(0, dao.deleteByUniqueId(uniqueId));
        assertTrue(dao.queryByUniqueId(uniqueId).isEmpty());
    }

    @Test
    public void mergingIntoAMissingRowReportsFailureAndChangesNothing() {
        SegmentDao dao = SegmentDao.getInstance(RuntimeEnvironment.getApplication());
        long uniqueId = 777L;
        TaskSegInfo seg = TaskSegInfo.create(uniqueId, 0L, 300L, 0);
        assertEquals(0, dao.insert(seg));

        // No row has this id: the update touches nothing, so -1 and the transaction rolls back.
        assertEquals(-1, dao.mergeSegments(Integer.MAX_VALUE, 10L, 0, seg.segId));
        List<TaskSegInfo> stored = dao.queryByUniqueId(uniqueId);
        assertEquals(1, stored.size());
        assertEquals(300L, stored.get(0).segSize);

        // A task with no segments has nothing to delete.
        assertEquals(-1, dao.deleteByUniqueId(uniqueId + 1));
    }
}
