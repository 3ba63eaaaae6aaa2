package com.calrania.feesdk.tstore.utils;

/**
 * 提供 T store 协议对象与 JSON 之间的转换器
 */
public class ConverterFactory {
	private static Converter converter;

	public static synchronized Converter getConverter() {
		if (converter == null) {
			converter = new GsonConverter();
		}
		return converter;
	}
}
