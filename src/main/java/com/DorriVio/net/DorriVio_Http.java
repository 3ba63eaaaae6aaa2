/*
 * Blocking HTTP helpers that return the response body as one string. get and post send through
 * DorriVio_HttpManager and give "" on a non-200 status or an error. postHttps uses its own
 * short-lived client and gives null on failure. Every body read through convertString loses its
 * line breaks.
 */
package com.DorriVio.net;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class DorriVio_Http {

	public static String post(String url) {
		String res = "";
		// Routing is by substring anywhere in the URL, so an http address whose query contains
		// "https" also goes to postHttps, which sends a GET rather than a POST.
		if(url.contains("https")){
			res = postHttps(url);
			Log.i("devuser","https res="+res);
		}else{
			res = post(url,null);
			Log.i("devuser","http res="+res);
		}
		return res;
	}

	public static String get(String url, Map<String, Object> paramsMap) {
		System.out.println("post: url=" + url + " params= " + paramsMap);
		long c_time = System.currentTimeMillis();
		HttpRequestBase httpRequest = null;
		String returnStr = "";
		StringBuffer paramsString = new StringBuffer(url);
		paramsString.append("?");
		// Keys are appended raw and values are Uri-encoded, with null values sent empty: {a=1,
		// b=null} gives url?a=1&b= in the map's iteration order. With no map, the URL still ends
		// in "?".
		if (paramsMap != null) {
			Set<String> keys = paramsMap.keySet();
			Iterator<String> iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				paramsString.append(key).append("=")
				        .append(paramsMap.get(key) == null ? "" : Uri.encode(paramsMap.get(key).toString()));
				if (iter.hasNext()) {
					paramsString.append("&");
				}
			}
		}
		httpRequest = new HttpGet(paramsString.toString());
		try {

			HttpResponse httpResponse = DorriVio_HttpManager.execute(httpRequest);
			// 判断是否请求成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = httpResponse.getEntity().getContent();
				returnStr = convertString(is);
				if (returnStr != null && !returnStr.equals("")) {
					// Unwraps a body sent as a quoted JSON string: escaped quotes become plain
					// quotes, and the first and last characters are dropped, so "{\"a\":1}"
					// becomes {"a":1}.
					returnStr = returnStr.replaceAll("\\\\\"", "\\\"");
					returnStr = returnStr.substring(1);
					returnStr = returnStr.replaceAll("\\\\\\\\\"", "\\\\\\\"");
					returnStr = returnStr.substring(0, returnStr.length() - 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpRequest != null) {
				httpRequest.abort();
				httpRequest = null;
			}
		}
		System.out.println("time:" + (System.currentTimeMillis() - c_time));
		return returnStr;

	}

	public static String post(String url, Map<String, Object> paramsMap) {
		System.out.println("post: url=" + url + " params= " + paramsMap);
		long c_time = System.currentTimeMillis();
		HttpRequestBase httpRequest = null;
		String returnStr = "";
		httpRequest = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null map gives an empty form body; null values are sent as empty strings, and every
		// pair is URL-encoded as UTF-8.
		if (paramsMap != null) {
			Set<String> keys = paramsMap.keySet();
			Iterator<String> iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				params.add(new BasicNameValuePair(key, paramsMap.get(
				        key) == null ? "" : paramsMap.get(key).toString()));
			}
		}
		try {
			((HttpPost) httpRequest).setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = DorriVio_HttpManager.execute(httpRequest);
			// 判断是否请求成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = httpResponse.getEntity().getContent();
				returnStr = convertString(is);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// abort runs in finally, so the request is released on success and failure alike; by
			// then convertString has read the body.
			if (httpRequest != null) {
				httpRequest.abort();
				httpRequest = null;
			}
		}
		System.out.println("time:" + (System.currentTimeMillis() - c_time));
		return returnStr;
	}

	public static String convertString(InputStream is) {
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader bReader = new BufferedReader(
			        new InputStreamReader(is, "UTF-8"), 512 * 1024);
			try {
				String line = "";
				while ((line = bReader.readLine()) != null) {
					sb.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
					is = null;
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return sb.toString();
	}
	
	//https请求
	public static String postHttps(String url) {
		// Stays null when execute or reading throws, unlike the "" the other methods return.
		String strResult = null;
		HttpClient httpclient = new DefaultHttpClient();
		// Despite its name, this sends a GET, with 30000 ms connect and socket timeouts, on a
		// fresh client that is shut down in finally.
		HttpGet httpGet = new HttpGet(url);
		httpclient.getParams().setParameter("http.connection.timeout", 30000);
		httpclient.getParams().setParameter("http.socket.timeout", 30000);
		try {
			HttpResponse response = httpclient.execute(httpGet);//发送请求并取得返回
			strResult = EntityUtils.toString(response.getEntity());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return strResult;
	}
	
	
}
