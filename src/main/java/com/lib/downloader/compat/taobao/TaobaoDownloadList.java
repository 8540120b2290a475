package com.lib.downloader.compat.taobao;

import java.util.List;

/**
 * The stored JSON download list, filled by Gson: its entries under "list".
 */
public class TaobaoDownloadList {

	private List<TaobaoDownloadItem> list;

	public List<TaobaoDownloadItem> getList() {
		return list;
	}
}
