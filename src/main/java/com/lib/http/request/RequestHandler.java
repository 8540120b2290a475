/*
 * Base for request senders. Subclasses implement request and checkResponse and share
 * openConnection, which turns a url string or a resolved RequestInfo into an HttpURLConnection.
 * Response pairs a status with the body, and the caller treats status 1 as success.
 */
package com.lib.http.request;

import com.lib.http.RequestInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 网络请求处理对象，负责开启连接，传送请求，接收响应
 */
public abstract class RequestHandler {
	public abstract Response request(boolean encrypt, Object object, byte[] requestData);
	protected abstract int checkResponse(boolean release, Object object);

	protected static HttpURLConnection openConnection(Object object) {
		HttpURLConnection connection;
		if (object instanceof String) {
			try {
				connection = (HttpURLConnection) new URL((String) object).openConnection();
				return connection;
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			}
			return null;
		} else if (object instanceof RequestInfo) {
			// For a resolved address, the URL keeps its host while the connection goes through an
			// HTTP proxy at that IP on port 80. Any exception building the address or URL returns
			// null.
			RequestInfo requestInfo = (RequestInfo) object;
			byte[] address = requestInfo.ip;
			try {
				connection = (HttpURLConnection) new URL(requestInfo.url).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getByAddress(address), 80)));
				return connection;
			} catch (UnknownHostException e2) {
				return null;
			} catch (MalformedURLException e2) {
				return null;
			} catch (IOException e2) {
				return null;
			}
		} else {
			return null;
		}
	}

	public static class Response {
		byte[] data;
		int status;

		public Response(int status, byte[] data) {
			this.status = status;
			this.data = data;
		}
	}
}
