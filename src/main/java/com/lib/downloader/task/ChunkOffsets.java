/*
 * Holds offsets in a list pre-sized to maxCount, which is not a limit.
 */
package com.lib.downloader.task;

import java.util.ArrayList;
import java.util.List;

public final class ChunkOffsets {
    public int maxCount = 10;
    public List<Long> offsets = new ArrayList<Long>(maxCount);

}
