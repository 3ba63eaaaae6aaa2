/*
 * Converts CommandRequest to JSON text, and JSON text to Response or VerifyReceipt objects.
 */
package com.calrania.feesdk.tstore.utils;

/**
 * 转换器接口
 */
public interface Converter {
	
	String toJson(CommandRequest request);
	
	Response fromJson(String json);
	
	VerifyReceipt fromJson2VerifyReceipt(String json);
}
