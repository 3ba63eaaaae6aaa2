/*
 * Builds a query string from key/value pairs and keeps their insertion order. Values are appended
 * as given, with no URL encoding.
 */
package com.calrania.feesdk.tstore.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * T store 支付请求参数："键=值"，按加入顺序以 & 连接
 */
public class ParamsBuilder {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public ParamsBuilder put(String key, String value) {
		// Putting a key again replaces its value but keeps its first position: put a=1, b=2, a=3
		// gives "a=3&b=2".
		params.put(key, value);
		return this;
	}

	public String build() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
