/*
 * Carries one HTTP request: its factory, url, tag, command id, arguments, cache and retry
 * settings, and timestamps filled in while it is sent and answered. Its unique id keys the memory
 * and disk caches. The id is an MD5 of the root factory's class name, the command id and the
 * arguments, computed once and kept. Inside a group, parent links supply the frame index, loading
 * type and class name from the top of the chain.
 */
package com.lib.http;

import android.os.SystemClock;

import com.lib.common.tool.CryptoUtil;
import com.lib.http.request2.RequestFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP请求数据载体
 */
public class LoadingInfo implements com.lib.http.LoadingItem {

	/**
	 * 请求处理者
	 */
	public RequestFactory requestMaker;

	/**
	 * 请求URL
	 */
	public String url;

	/**
	 * 接口名
	 */
	public String tag;

	public boolean ready = false;

	/**
	 * 截止时间
	 */
	public long deadline;
	
	public boolean isCacheOnly;

	public int responseType;
	
	LoadingInfo parent;

	public int order = -1;

	public int instanceId = -1;
	public LoadingInfo followUpRequest;

	public int commandId = -1;

	/**
	 * In the task, a value above zero tries the disk cache first. A value of -1 keeps a permanent
	 * copy that is read only when offline, and zero skips the disk cache.
	 */
	public long cacheExpires = 0;

	public boolean isNeedTokenKey = false;

	public long createTime = 0;
	public long requestStartTime = 0;
	public long responseTime = 0;
	public long finishTime = 0;

	/**
	 * The task treats zero or less as 2 attempts.
	 */
	public int retryCount = 2;
	public Map<String, Object> requestArgs = new HashMap<String, Object>();

	/**
	 * Whether the request's outcome is logged to the statistics (StatReporter).
	 */
	public boolean needLog = true;

	/**
	 * A silent request tells the user nothing, not even the server's error tips.
	 */
	public boolean isSilent;

	/**
	 * The id HttpTaskManager gave this request when it was sent.
	 */
	public long sessionId;

	public boolean isSupportPreLoad = true;

	public boolean isPreLoadRequest = false;

	public boolean isMainRequest;
	
	public boolean isListRequest;
	
	public int loadingType = -1;
	
	public int frameIndex = -1;

	/*用于提供上传日志信息 start*/
	public int reqDataLength;
	public int respDataLength;
	/**
	 * A value of 2 sends a GET with no body; every other value, including this default of 1, sends
	 * a POST with the factory's request bytes.
	 */
	public byte requestMethod = 1;
	public Object attachedObj;
	/*用于提供上传日志信息 end*/
	
	protected String uniqueId;

	public LoadingInfo(String url, String tag) {
		this.createTime = SystemClock.uptimeMillis();
		this.url = url;
		this.tag = tag;
	}

	/**
	 * Returns this so calls can be chained; a null key or value throws IllegalArgumentException
	 * instead of being stored.
	 */
	public final LoadingInfo addArg(String key, Object value) {
		if (null == key || null == value) {
			throw new IllegalArgumentException("the key or value can't be null key="
					+ key + ",value=" + value);
		}
		this.requestArgs.put(key, value);
		return this;
	}

	/**
	 * Group实现
	 */
	@Override
	public LoadingItem getChild(int index) {
		return null;
	}

	@Override
	public final Map<String, Object> getRequestArgs() {
		return requestArgs;
	}

	@Override
	public final void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	/**
	 * The id is checked outside the lock and again inside it, so concurrent callers compute it
	 * only once. Example: factory class a.Maker, commandId 7 and args {page=2} give
	 * a.Maker7-page-2 before hashing. Argument order follows the HashMap's iteration, and later
	 * addArg calls leave a set id unchanged.
	 */
	public String getUniqueId() {
		if (uniqueId != null) {
			return uniqueId;
		}
		synchronized (this) {
			if (uniqueId != null) {
				return uniqueId;
			}
			final StringBuilder sb = new StringBuilder(20 * requestArgs.size());
			sb.append(getRootClassName()).append(commandId);
			for (Map.Entry<String, Object> entry : requestArgs.entrySet()) {
				sb.append('-').append(entry.getKey())
						.append('-').append(entry.getValue());
			}
			uniqueId = CryptoUtil.md5HexOfString(sb.toString());
			return uniqueId;
		}
	}

	/**
	 * Walks the parent links to the outermost request, so every child of a group uses the group
	 * factory's class name.
	 */
	private String getRootClassName() {
		LoadingInfo info = this;
		while (info.parent != null) {
			info = info.parent;
		}
		return info.requestMaker.getClass().getName();
	}

	@Override
	public final int getCommandId() {
		return commandId;
	}

	public boolean isGroup() {
		return false;
	}
	
	@Override
	public int getChildCount() {
		return 0;
	}
	
	/**
	 * A child inside a group returns its parent's value and ignores its own field.
	 */
	public final int getFrameIndex(){
		if(parent != null){
			return parent.frameIndex;
		}
		return frameIndex;
	}
	
	public final int getLoadingType(){
		if(parent != null){
			return parent.loadingType;
		}
		return loadingType;
	}

	@Override
	public boolean isAllowCache() {
		return false;
	}

	@Override
	public boolean isBatch() {
		return false;
	}
	
	@Override
	public boolean isMainRequest(){
	    return isMainRequest;
	}
	
	@Override
	public boolean isListRequest() {
	    return isListRequest;
	}

	@Override
	public boolean isPreLoad() {
		return false;
	}

	@Override
	public final boolean isReady() {
		return ready;
	}

	@Override
	public final boolean isCacheOnly() {
		return isCacheOnly;
	}

	@Override
	public final int getResponseType() {
		return responseType;
	}

	@Override
	public String toString() {
		return "HttpLoadingInfo [instanceId=" + instanceId + ", commandId=" + commandId
				+ ", cacheExpires=" + cacheExpires + ", isNeedTonkenkey="
				+ isNeedTokenKey + ", retryCount=" + retryCount
				+ ", mRequestArgs=" + requestArgs + ", isSupportPreLoad="
				+ isSupportPreLoad + ", isPreLoadRequest=" + isPreLoadRequest
				+ ", isMainRequest=" + isMainRequest + ", isListRequest="
				+ isListRequest + ", loadingType=" + loadingType + ", frameIndex="
				+ frameIndex + ", reqDataLength=" + reqDataLength
				+ ", respDataLength=" + respDataLength + ", requestMethod="
				+requestMethod + ", obj=" + attachedObj + ", order="
				+ order + ", mUniqueId=" + uniqueId + ", mParent=" + parent
				+ "]";
	}
}
