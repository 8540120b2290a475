package com.lib.statistics.listener;

import com.lib.statistics.data.LogPayload;

import java.util.List;

/**
 * 后台批量处理事件的listener
 * 
 */
public interface EventBatchListener {

	/**
	 * 统计事件对象
	 * 
	 * @param paylod
	 *            List<LogPayload>
	 */
	void onBatch(List<LogPayload> paylod);
}
