/*
 * Sends one Apache HttpClient request with a connect timeout and a read timeout of 30 seconds
 * each. A new client is made for every call. Failures propagate to the caller as IOException.
 */
package com.DorriVio.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 执行网络请求：每个请求用各自的 HttpClient（连接在请求结束时由调用方 abort 释放），超时 30 秒。
 */
public class DorriVio_HttpManager {
	/**
	 * Milliseconds: 30000 ms is 30 seconds.
	 */
	private static final int TIMEOUT = 30000;

	public static HttpResponse execute(HttpRequestBase request) throws IOException {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		return new DefaultHttpClient(params).execute(request);
	}
}
