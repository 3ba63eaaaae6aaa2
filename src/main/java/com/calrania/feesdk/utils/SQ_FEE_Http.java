package com.calrania.feesdk.utils;

import com.DorriVio.net.DorriVio_Http;

/**
 * 支付SDK的网络请求，与登录SDK共用 DorriVio_Http 的实现（post）。
 */
public class SQ_FEE_Http extends DorriVio_Http {
}
