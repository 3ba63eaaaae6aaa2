package com.calrania.feesdk.utils;

import com.DorriVio.RsaUtil;

/**
 * 支付SDK的请求签名，与登录SDK共用同一私钥（clientPassWordKey）与实现。
 */
public class SQ_RsaUtil extends RsaUtil {
}
