package com.pp.assistant.huichuan.model;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * The ads of one slot: the 1-based positions they go to (pos), the positions marked as ad
 * positions (adPos) and the ads waiting to be placed, in order.
 */
public class HuiChuanAd {
    public List<Float> pos;
    public List<Float> adPos;
    public final Queue<AdComposit> adQueue = new LinkedList<>();
}
