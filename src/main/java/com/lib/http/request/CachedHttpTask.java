/*
 * Runs one request in the background and passes the parsed answer to a listener when done. It
 * checks a static in-memory LRU of 20 preloaded answers first, then the disk cache as cacheExpires
 * allows, then the network with retries. Good answers are saved to disk and outcomes are reported.
 * A preload request claims a pending memory entry before loading, and same-id tasks wait on
 * cacheLock until setResult and notifyAll release them. onPostExecute splits group answers per
 * child or passes the whole answer on.
 */
package com.lib.http.request;

import android.content.Context;
import android.os.SystemClock;

import com.lib.common.async.BaseAsyncTask;
import com.lib.common.async.SerialExecutor;
import com.lib.common.collect.LruCache;
import com.lib.common.tool.NetworkUtil;
import com.lib.common.tool.config.CloudConfig;
import com.lib.http.DnsResolveTask;
import com.lib.http.HttpDnsResolver;
import com.lib.http.HttpTaskManager;
import com.lib.http.HttpTaskManager.LoadingListener;
import com.lib.http.HttpTaskManager.TaskFinishedCallback;
import com.lib.http.LoadingInfo;
import com.lib.http.RequestInfo;
import com.lib.http.cache.HttpCacheDatabase;
import com.lib.http.cache.HttpCacheRecord;
import com.lib.http.data.HttpBaseData;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.request2.BaseHttpRequest;
import com.pp.assistant.PPApplication;
import com.pp.assistant.stat.report.StatReporter;

import java.util.List;

/**
 * 在异步消息执行队列中执行Http请求任务
 * 每执行完一个任务，将响应以HttpBaseData 形式作为消息发送到主线程的消息队列 
 */
public final class CachedHttpTask extends BaseAsyncTask<Object, HttpBaseData, HttpBaseData> {
	/**
	 * Keyed by the request's unique id; cacheLock guards the put calls and is the monitor that
	 * waiters sleep on.
	 */
	private static final LruCache<String, CacheEntry> responseCache = new LruCache<String, CacheEntry>(20, (byte) 0);
	private static final Object cacheLock = new Object();

	private LoadingListener listener;
	private LoadingInfo request;

	private TaskFinishedCallback callback;

	int taskId ;

	public CachedHttpTask(
			int taskId,
			LoadingListener listener, LoadingInfo request,
			TaskFinishedCallback callback) {
		this.listener = listener;
		this.request = request;
		this.callback = callback;
		this.taskId = taskId;
	}

	/**
	 * 查找缓存的预加载数据
	 */
	private static HttpBaseData loadFromCache(LoadingInfo request){
		final LruCache<String, CacheEntry> result = responseCache;
		final HttpBaseData data;
		// Requests with isSupportPreLoad off skip the memory cache; the size check avoids a lookup
		// on an empty cache.
		if(request.isSupportPreLoad && result.getSize() > 0){
			final CacheEntry entry = result.get(request.getUniqueId());
			if (entry != null) {
				// 如果缓存数据处于pending状态，则等待缓存数据解除pending状态
				if (entry.isPending()) {
					synchronized (cacheLock) {
						// Waits only while this same entry is pending and still cached, so a
						// replaced or evicted entry ends the wait. An interrupt restores the
						// thread's flag and stops waiting, and data may then be null.
						while (entry.isPending() && result.get(request.getUniqueId()) == entry) {
							try {
								cacheLock.wait();
							} catch (InterruptedException e) {
								Thread.currentThread().interrupt();
								break;
							}
						}
					}
				}
				data = entry.data;
				// An error entry is removed so the next same-id request loads again. Its data is
				// null, so this call loads too.
				boolean tryLoadAgain = (entry.state == CacheEntry.STATE_ERROR);
				if (tryLoadAgain) {
					result.remove(request.getUniqueId());
				}
			}else{
				data=null;
			}
		}else{
			data = null;
		}
		if(data==null){
			// 预缓存
			if(request.isPreLoadRequest){
				 synchronized (cacheLock) {
					 if (result.containsKey(request.getUniqueId())) {
						 throw new IllegalStateException(
								 "this commandId=" + Integer.toHexString(request.commandId)
								 + ",already had preLoad task");
					 }
					 result.put(request.getUniqueId(), new CacheEntry());
				 }
			}
		}
		return data;
	}
	
	/**
	 * 清除预加载缓存数据
	 */
	public static void clearCache(){
		if(responseCache.getSize() > 0){
			synchronized (cacheLock) {
				responseCache.trimToSize(-1);
			}
		}
	}

	@Override
	public final HttpBaseData doInBackground(Object[] params) {
		final LoadingInfo request = this.request;
		HttpBaseData result = loadFromCache(request);
		if(result==null){
			result = loadData(params);
			
			// Finishes the pending entry claimed in loadFromCache and wakes all waiters, whether
			// the load succeeded or failed.
			if(request.isPreLoadRequest){
				synchronized (cacheLock) {
					final CacheEntry entry = responseCache.get(request.getUniqueId());
					if (entry != null) {
						entry.setResult(result);
					}
					cacheLock.notifyAll();
				}
			}
		}
		
		if (listener == null) {
			execute();
		}
		
		return result;
	}
	

	/**
	 * 准备请求数据，开启请求流程，返回解析后的数据
	 */
	private HttpBaseData loadData(Object... params) {
		final LoadingInfo request=this.request;
		HttpBaseData result;
		try {
			final Context context = (Context) params[0];
			final BaseHttpRequest httpReq = this.request.requestMaker.createRequest(this.request,
					this.request.tag, this.request.url);
			boolean isNetworkError = false;
			byte[] responseData = null;
			boolean fromCache = true;
			// Above zero, disk content is read before any network try. With -1 it is read only
			// when the device is not connected, and that offline flag is later set on the result.
			if(request.cacheExpires > 0){
				responseData = HttpCacheDatabase.getInstance(context).getContent(request.commandId, request.getUniqueId());
			}else if(request.cacheExpires == -1 && (isNetworkError = !NetworkUtil.isConnected(context))){
				// 永久缓存且无网络时读取缓存
				responseData = HttpCacheDatabase.getInstance(context).getContent(request.commandId, request.getUniqueId());
			}
			if (responseData == null) {
				fromCache = false;
				// Example: retryCount 3 allows three attempts; 0 or a negative value gives two.
				int retryCount = request.retryCount <= 0 ? 2: request.retryCount; // 默认重试2次
				byte[] requestData;
				RequestHandler requestHandler;
				switch (request.requestMethod) {
				case 2:
					requestHandler = new GetRequestTask();
					requestData = null;
					break;
				default:
					requestHandler = new PostRequestTask();
					requestData = httpReq.getRequestBytes();
					break;
				}
				Object requestUrl = null;
				// This status is reported when no attempt supplies one, for instance when every
				// response is null.
				int status = -1610612732;
				String requestUrlString = httpReq.getHttpRequestUrl();
				System.currentTimeMillis();
				request.requestStartTime = SystemClock.uptimeMillis();
				// The resolver may return a plain String url or a RequestInfo carrying an address;
				// openConnection accepts both.
				requestUrl = HttpDnsResolver.getInstance().resolveUrl(requestUrlString);
				if(requestUrl instanceof RequestInfo){
					HttpDnsResolver.reportDnsRequest("request_pp_httpdns", ((RequestInfo)requestUrl).getHost(), ((RequestInfo)requestUrl).url);
				}
				// Status 1 is success. A lost connection ends the loop at once with its own code;
				// otherwise the last attempt's status is kept. Each failed attempt sleeps one
				// second, so retryCount 2 waits about two seconds before giving up.
				for (int i = 0; i < retryCount && !cancelled.get(); i++) {
					RequestHandler.Response response = requestHandler.request(httpReq.isEncryptByM9(), requestUrl, requestData);
					if (response != null) {
						if (response.status == 1) {
							responseData = response.data;
							request.respDataLength = responseData.length;
							request.responseTime = SystemClock.uptimeMillis();
							if (requestData != null) {
								request.reqDataLength = requestData.length;
							}
							break;
						} else if(!NetworkUtil.isConnected(context)){
							status = -1610612733;
							break;
						} else if (i == retryCount - 1) {
							status = response.status;
						}
					}
					SystemClock.sleep(1000);
				}
				// On total failure, a fresh DNS resolution is queued if HTTP DNS is enabled and a
				// network is available. The error returns here, skipping the disk save and stat
				// report below.
				if (responseData == null) {
					HttpDnsResolver resolver = HttpDnsResolver.getInstance();
					if (requestUrl != null && CloudConfig.isHttpDnsEnabled() && NetworkUtil.isNetworkAvailable()) {
						SerialExecutor.executeDefault(new DnsResolveTask(resolver, requestUrl));
					}
					if(requestUrl instanceof RequestInfo){
						HttpDnsResolver.reportDnsRequest("request_error_httpdns", ((RequestInfo)requestUrl).getHost(), ((RequestInfo)requestUrl).url);
					}
					return new HttpErrorData(status);
				}
				result = httpReq.setResponseBytes(responseData);
			}else{
				result = httpReq.setResponseBytes(responseData);
				if (isNetworkError) {
					result.cacheRequestNoNetwork = isNetworkError;
				}
			}
			// A cached body that parses to an error is deleted, so the next call goes to the
			// network.
			if (request.cacheExpires > 0 && fromCache && result instanceof HttpErrorData) {
				HttpCacheDatabase.getInstance(context).deleteRecord(request.commandId, request.getUniqueId());
				if(((HttpErrorData) result).errorCode == -1610612729){
					PostRequestTask.reportError(-43, httpReq.getHttpRequestUrl());
				}
			}
			// Only answers fetched from the network and parsed as results are stored, stamped with
			// the current wall-clock time.
			if(request.cacheExpires == -1 || request.cacheExpires > 0){
				if(!fromCache && (result instanceof HttpResultData)){
					HttpCacheDatabase cacheDatabase = HttpCacheDatabase.getInstance(context);
					HttpCacheRecord record = new HttpCacheRecord();
					record.commandId = request.commandId;
					record.uniqueId = request.getUniqueId();
					record.expires = request.cacheExpires;
					record.saveTime = System.currentTimeMillis();
					record.content = responseData;
					cacheDatabase.saveRecord(record);
				}
			}
			// For one error code the server's tip is toasted on the main thread, unless the
			// request is silent.
			if(result instanceof HttpErrorData){
				if(PPApplication.getInstance() != null && !request.isSilent
						&& ((HttpErrorData) result).errorCode == 5000503){
					PPApplication.getMainHandler().post(new ToastRunnable(this,result));
				}
				if (request.needLog) {
					StatReporter.report(((HttpErrorData) result).errorCode, request);
				}
			}else{
				request.finishTime = SystemClock.uptimeMillis();
				if (request.needLog) {
					StatReporter.report(1, request);
				}
			}
		}catch(Throwable e){
			// Any throwable from building, sending or parsing becomes a generic error result
			// instead of leaving the task.
			result = new HttpErrorData(-1610612732);
		}
		return result;
	}

	/**
	 * 保存结果到缓存，每次任务执行时可能调用多次
	 */
	private void cacheResult(HttpBaseData data) {
		// Only a cancelled task stores its successful answer here, as a finished entry, so a later
		// same-id request can take it from memory. The finish callback runs in every case.
		if (cancelled.get() && data instanceof HttpResultData &&
				request.isSupportPreLoad) {
			synchronized (cacheLock) {
				CacheEntry entry = new CacheEntry();
				entry.setResult(data);
				responseCache.put(request.getUniqueId(), entry);
			}
		}
		if (callback != null) {
			callback.onTaskFinished(request.instanceId, this);
		}
	}

	/**
	 * 每次执行任务时只调用一次，将解析后的数据分发给监听器。
	 */
	@Override
	public final void onPostExecute(HttpBaseData data) {
		cacheResult(data);
		// A cancelled task's answer is only cached; its listener has moved on to a newer request.
		if (listener != null && !cancelled.get()) {
			// A failed or null answer with a follow-up request submits the follow-up to the same
			// listener instead of reporting the failure.
			if ((data == null || data instanceof HttpErrorData) && request.followUpRequest != null) {
				HttpTaskManager.getInstance().submit(request.followUpRequest, listener,false);
			} else if (request.isGroup()) {
				if (data instanceof HttpResultData) {
					List<HttpBaseData> dataList = ((HttpResultData) data).getDataList();
					LoadingInfo requestGroup = request;
					// With allowCache, the result list is matched to children by index, giving one
					// listener call per child.
					if (requestGroup.isAllowCache()) {
						for (int i = 0; i < dataList.size(); i++) {
							// 批处理的子命令的数量和服务端一致
							final HttpBaseData item= dataList.get(i);
							dispatchResult((LoadingInfo) requestGroup.getChild(i), item);
						}
					} else {
						listener.onHttpLoadingSuccess(requestGroup.commandId,requestGroup.getLoadingType(), requestGroup, (HttpResultData) data);
					}
				} else {
					if (data == null) {
						data = new HttpErrorData(-1610612732);
					}
					LoadingInfo requestGroup = request;
					if (requestGroup.isAllowCache()) {
						// Every child receives the same error object when the group fails.
						for (int i = 0; i < requestGroup.getChildCount(); i++) {
							LoadingInfo item = (LoadingInfo) requestGroup.getChild(i);
							listener.onHttpLoadingFailure(item.commandId, requestGroup.getLoadingType(),
									item, (HttpErrorData) data);
						}
					} else {
						listener.onHttpLoadingFailure(requestGroup.commandId, requestGroup.getLoadingType(), 
								requestGroup, (HttpErrorData) data);
					}
				}
			} else {
				dispatchResult(request, data);
			}
		}
	}
	
	/**
	 * 分发解析后的数据到具体的业务类，如果数据为空则分发错误数据
	 */
	private void dispatchResult(LoadingInfo req, HttpBaseData data) {
		if (data instanceof HttpResultData) {
			listener.onHttpLoadingSuccess(req.commandId,req.getLoadingType(), req, (HttpResultData) data);
		} else {
			// A null answer becomes the generic error, so listeners never receive null.
			if (data == null) {
				data = new HttpErrorData(-1610612732);
			}
			listener.onHttpLoadingFailure(req.commandId,req.getLoadingType(), req, (HttpErrorData) data);
		}
	}

	@Override
	protected final void onProgressUpdate(HttpBaseData value) {
		cacheResult(value);
	}
	
	/**
	 * A memory-cache entry is created pending, then set once to success with data or to error with
	 * no data.
	 */
	static class CacheEntry {
		static final byte STATE_PENDING = 1;
		static final byte STATE_ERROR = 2;
		static final byte STATE_SUCCESS = 3;

		byte state = STATE_PENDING;
		HttpBaseData data = null;

		public final void setResult(HttpBaseData data) {
			if (data instanceof HttpResultData) {
				this.data = data;
				state = STATE_SUCCESS;
			} else {
				state = STATE_ERROR;
			}
		}

		final boolean isPending() {
			return state == STATE_PENDING;
		}
	}
}
