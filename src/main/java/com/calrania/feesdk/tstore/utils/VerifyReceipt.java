package com.calrania.feesdk.tstore.utils;

/**
 * T store 收据验证结果（目前只作为转换器的返回类型）
 */
public class VerifyReceipt {
}
