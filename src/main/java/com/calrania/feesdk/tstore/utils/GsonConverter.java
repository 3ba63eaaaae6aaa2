/*
 * Converts T store requests to JSON and parses responses with one shared Gson instance.
 */
package com.calrania.feesdk.tstore.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 用 Gson 实现的转换器；无法解析的 JSON 转为 null
 */
public class GsonConverter implements Converter {
	private final Gson gson = new Gson();

	@Override
	public String toJson(CommandRequest request) {
		return gson.toJson(request);
	}

	@Override
	public Response fromJson(String json) {
		return parse(json, Response.class);
	}

	@Override
	public VerifyReceipt fromJson2VerifyReceipt(String json) {
		return parse(json, VerifyReceipt.class);
	}

	/**
	 * Malformed JSON gives null instead of an exception. Callers must null-check every fromJson
	 * result, and Gson also returns null for null input.
	 */
	private <T> T parse(String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
