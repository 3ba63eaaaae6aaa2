package com.calrania.feesdk.tstore.utils;

/**
 * T store 支付结果：result.code 为 "0000" 时成功，txid 为交易号，receipt 为电子收据
 */
public class Response {
	public Result result;

	public static class Result {
		public String code;
		public String txid;
		public String receipt;
	}
}
