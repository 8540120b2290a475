package com.pp.assistant.data;

import com.pp.assistant.bean.resource.gifbox.PPGiftInstalledAppBean;

/**
 * The installed games that have gifts.
 */
public class GiftInstalledData extends ListData<PPGiftInstalledAppBean> {
}
