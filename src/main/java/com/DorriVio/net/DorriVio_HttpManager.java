package com.DorriVio.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 所有网络请求共用的 HttpClient，连接池可供多个线程同时使用。
 */
public class DorriVio_HttpManager {
	private static final int TIMEOUT = 30000;
	private static HttpClient client;

	private static synchronized HttpClient getClient() {
		if (client == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT);
			client = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		}
		return client;
	}

	public static HttpResponse execute(HttpRequestBase request) throws IOException {
		return getClient().execute(request);
	}
}
