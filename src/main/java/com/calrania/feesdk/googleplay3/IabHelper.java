package com.calrania.feesdk.googleplay3;

/**
 * Google Play 内购辅助类（GooglePlayAPI3 只持有该类型的引用）。
 */
public class IabHelper {
}
