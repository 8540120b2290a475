package com.pp.assistant.bean.resource.award;

import com.lib.common.bean.BaseBean;

/**
 * An award (coupon) campaign that an ad takes part in: the ad model it comes from and when it
 * ends.
 */
public class AwardBean extends BaseBean {

    /**
     * The ad model's id, logged with the clicks on the award's app.
     */
    public int modelADId;

    /**
     * When the award ends, in milliseconds since the epoch; the countdown runs to it.
     */
    public long endTime;
}
